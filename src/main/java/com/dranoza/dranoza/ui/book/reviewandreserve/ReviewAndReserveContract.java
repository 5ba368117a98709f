/*
 * Declares the contract between the review-and-reserve screen and its presenter. View lists what
 * can be shown: pickers, dialogs, loading states, cost, availability and the reservation result.
 * Presenter lists the inputs the screen passes on, such as date and time requests, chosen values
 * and the reservation to create. Presenter also inherits BasePresenter, parameterised by this
 * View, and AvailabilityPresenter.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.StartOrEnd;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.availability.AvailabilityPresenter;
import com.dranoza.dranoza.ui.estimate.EstimateDetails;
import com.dranoza.dranoza.ui.shared.BasePresenter;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public interface ReviewAndReserveContract {
  /**
   * Start and end choices are told apart by a StartOrEnd argument, so one date picker method and
   * one time picker method serve both ends of the booking.
   */
  interface View {
    void showMessage(String message);
    void showMessage(int messageId);
    void createReservationSuccess(Trip trip);
    void createReservationFailure(String message);
    void showLoadingState();
    void hideLoadingState();
    void showRegistrationMessageDialog(String message);
    /**
     * The remaining attempt count arrives as a String, not a number.
     */
    void showRetriesRemainingDialog(String numberOfAttempts);
    void showAccountLockedDialog(String message);
    void showInvalidDateTimeSelectionMessage();
    void setStartDateTimeText(String date, String time);
    void setEndDateTimeText(String date, String time);
    void setHoldExpirationText(String time);
    void setEstimatedCost(Cost cost);
    void setEstimatedCostLoading();
    void setEstimatedCostFailed();
    void showDatePicker(LocalDateTime startDate, LocalDate minDate, StartOrEnd startOrEnd);
    void showPaymentMethod(String paymentMethod);
    void showEstimateDetails(EstimateDetails estimate);
    /**
     * Receives the availability to show together with a range of LocalDateTime values for the
     * conflict.
     */
    void updateVehicleAvailability(VehicleAvailability vehicleAvailability, Range<LocalDateTime> conflictRange);

    void showVehicleAvailabilityLoading();
    void updateAvailabilityGridTitle();
    void verifyBirthdate();
    void setupViewForRoundTripReservation();
    void setupViewForOneWayReservation();
    void setupViewForFloatingReservation();
    void showTimePicker(LocalDateTime dateTime, LocalTime time, StartOrEnd type);
    void showParkingRulesWidget();
    void showLocationSearchScreen();
  }

  /**
   * updateDate and updateTime carry the same StartOrEnd tag as the pickers, which marks the end of
   * the booking a chosen value belongs to.
   */
  interface Presenter extends BasePresenter<View>, AvailabilityPresenter {
    void needStartDate();
    void needStartTime();
    void updateDate(LocalDate localDate, StartOrEnd type);
    void updateTime(LocalTime localTime, StartOrEnd type);
    void needEndDate();
    void needEndTime();
    /**
     * The memo and the optional drop-off location id arrive bundled in one ReservationData.
     */
    void createReservation(ReservationData reservationData);
    void dropOffLocationSelected();
    void registerDevice(LocalDate birthdate);
    /**
     * Hands the presenter the search selection along with a tracking context.
     */
    void setData(SearchSelectionDetails searchSelectionDetails, Tracker.TrackingContext trackingContext);
    void costSelected();
  }
}
