/*
 * Drives the review-and-reserve booking screen: it keeps the chosen vehicle and service type,
 * hands start and end time selection to TimesSelectionManager, and sends requests and receives
 * replies only as Otto bus events. setData must run first, and setView before resume, because
 * almost every path reads serviceType, vehicle, times and view. resume registers on the bus, sets
 * up the view and refreshes the times, which posts cost-estimate and availability requests. Their
 * replies come back through the @Subscribe methods, which drop stale replies by matching a request
 * UUID or the current vehicle and times. pause unregisters from the bus and stops the interval
 * timer, so replies that arrive while paused are not delivered.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityFailure;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityRequest;
import com.dranoza.dranoza.events.availability.VehicleAvailabilitySuccess;
import com.dranoza.dranoza.events.create.CreateReservationError;
import com.dranoza.dranoza.events.create.CreateReservationGeneralFailure;
import com.dranoza.dranoza.events.create.CreateReservationInvalidAuthorizationError;
import com.dranoza.dranoza.events.create.CreateReservationRequest;
import com.dranoza.dranoza.events.create.CreateReservationSuccess;
import com.dranoza.dranoza.events.registration.RegisterDeviceFailure;
import com.dranoza.dranoza.events.registration.RegisterDeviceSuccess;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateFailure;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateRequest;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateSuccess;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.BillingOption;
import com.dranoza.dranoza.model.Estimate;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.StartOrEnd;
import com.dranoza.dranoza.shared.helpers.RxHelper;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.estimate.EstimateDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import static com.dranoza.dranoza.shared.StartOrEnd.END;
import static com.dranoza.dranoza.shared.StartOrEnd.START;
import static com.dranoza.dranoza.tracking.Tracker.TrackingContext.FLEX_REVIEW_RESERVE;
import static com.dranoza.dranoza.tracking.Tracker.TrackingContext.REVIEW_AND_RESERVE;
import static com.dranoza.dranoza.tracking.Tracker.TrackingContext.RT_REVIEW_RESERVE;

/**
 * Also acts as the TimesSelectionManager listener, since setData passes this presenter to
 * times.initialiseWith.
 */
public class ReviewAndReservePresenter implements
        ReviewAndReserveContract.Presenter, TimesSelectionManager.Listener {

    private final ResourceHelper resourceHelper;
    private final RegisterDeviceRequestFactory registerDeviceRequestFactory;
    private final RegistrationCredentialsHelper registrationCredentialsHelper;
    private final Bus bus;
    private final AccountManager accountManager;
    private final TimeHelper timeHelper;
    private final Tracker tracker;
    private final FormatHelper formatHelper;
    private final SearchHelper searchHelper;
    private final TimesSelectionManager times;
    /**
     * The view is set to null by destroy; gridScrolledBy is the only method that checks for null
     * before using it.
     */
    ReviewAndReserveContract.View view;
    /**
     * Holds the hold-expiration interval timer; clear() in pause unsubscribes it but leaves the
     * composite usable, so the next resume can add a new timer.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    private final RxSchedulerFactory rxSchedulerFactory;

    /**
     * Empty until a cost-estimate reply that matches the latest request arrives, and reset to
     * empty each time a new estimate is requested; for FLOATING it always stays empty because no
     * estimate is ever requested.
     */
    Optional<Estimate> estimateShown = Optional.empty();
    private Vehicle vehicle;
    private ServiceType serviceType;
    /**
     * Id of the most recent cost-estimate request; replies that carry any other id are ignored.
     */
    private UUID costEstimateRequestUuid;

    @Inject
    ReviewAndReservePresenter(TimeHelper timeHelper,
                              RxSchedulerFactory rxSchedulerFactory,
                              RegistrationCredentialsHelper registrationCredentialsHelper,
                              Bus bus, AccountManager accountManager,
                              RegisterDeviceRequestFactory registerDeviceRequestFactory,
                              TimesSelectionManager times,
                              Tracker tracker,
                              FormatHelper formatHelper,
                              SearchHelper searchHelper,
                              ResourceHelper resourceHelper) {
        this.timeHelper = timeHelper;
        this.rxSchedulerFactory = rxSchedulerFactory;
        this.registrationCredentialsHelper = registrationCredentialsHelper;
        this.bus = bus;
        this.accountManager = accountManager;
        this.registerDeviceRequestFactory = registerDeviceRequestFactory;
        this.times = times;
        this.tracker = tracker;
        this.formatHelper = formatHelper;
        this.searchHelper = searchHelper;
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void setData(SearchSelectionDetails searchSelectionDetails, Tracker.TrackingContext trackingContext) {
        vehicle = searchSelectionDetails.vehicle();
        serviceType = searchSelectionDetails.serviceType();
        // Passing this registers the presenter as the listener for time-change callbacks, and the
        // times must be initialised before resume reads them.
        times.initialiseWith(this, searchSelectionDetails);
        trackVehicleDetailsReviewed(searchSelectionDetails, trackingContext);
    }

    @Override
    public void resume() {
        // Registering comes first so that replies to the requests posted later in this method can
        // reach the subscriber methods.
        bus.register(this);
        // For FLOATING this also starts a new hold-expiration timer, which is why pause must clear
        // subscriptions; otherwise timers would pile up across resumes.
        setupViewForServiceType();
        // The times are adjusted before the refresh so the texts and the posted requests use the
        // adjusted values.
        times.adjustTimesIfNeeded();
        refreshTimeSensitiveValues();
        showPaymentMethodDetails();
    }

    @Override
    public void pause() {
        bus.unregister(this);
        subscriptions.clear();
        // After unregistering, no reply can arrive to end a pending spinner, so it is hidden here.
        view.hideLoadingState();
    }

    @Override
    public void setView(ReviewAndReserveContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onTimesUpdatedAfterUserSelection() {
        // Re-renders the texts and posts new estimate and availability requests for the new times.
        refreshTimeSensitiveValues();
    }

    @Override
    public void onInvalidTimeSelected() {
        view.showInvalidDateTimeSelectionMessage();
    }

    @Override
    public void createReservation(ReservationData reservationData) {
        // The confirm action is tracked even when the device is not registered and no booking is
        // sent.
        trackConfirm();
        // Without a stored token no booking is posted; instead the view is asked to verify the
        // birthdate.
        if (isDeviceRegistered()) {
            makeBookingRequest(reservationData);
        } else {
            view.verifyBirthdate();
        }
    }

    @Override
    public void costSelected() {
        // Because estimateShown is never filled for FLOATING, the tracking branch runs only for
        // FLOATING, while other service types with no estimate yet do nothing.
        estimateShown.ifPresentOrElse(estimate -> {
            final EstimateDetails estimateDetails =
                    new EstimateDetails(
                            times.formattedStartAndEnd(),
                            vehicle,
                            estimate
                    );

            view.showEstimateDetails(estimateDetails);
        }, () -> {
            if (serviceType == ServiceType.FLOATING) {
                // This section handles rate screen tracking for Flex
                tracker.track(FLEX_REVIEW_RESERVE, Tracker.TrackableAction.RATE_ACTION);
            }
        });
    }

    @Override
    public void registerDevice(LocalDate dateOfBirth) {
        view.showLoadingState();

        // The outcome comes back as onRegisterDeviceSuccess or onRegisterDeviceFailure, each of
        // which hides the loading state shown here.
        bus.post(registerDeviceRequestFactory.createRequest(dateOfBirth));
    }

    @Override
    public void needStartDate() {
        showDatePickerFor(START);
    }

    @Override
    public void needStartTime() {
        showTimePickerFor(START);
    }

    @Override
    public void needEndDate() {
        showDatePickerFor(END);
    }

    @Override
    public void needEndTime() {
        showTimePickerFor(END);
    }

    @Override
    public void updateDate(LocalDate date, StartOrEnd startOrEnd) {
        times.updateWith(date, startOrEnd);
    }

    @Override
    public void updateTime(LocalTime time, StartOrEnd startOrEnd) {
        times.updateWith(time, startOrEnd);
    }

    @Override
    public void dropOffLocationSelected() {
        // FLOATING shows the parking rules; every other service type opens the location search.
        if (serviceType == ServiceType.FLOATING) {
            view.showParkingRulesWidget();
        } else {
            view.showLocationSearchScreen();
        }
    }

    @Override
    public void gridScrolledBy(int hours) {
        trackAvailabilityScrolled(hours);
        // A scroll can be reported after destroy has cleared the view, so tracking still happens
        // but the view update is skipped.
        if (view != null) {
            view.updateAvailabilityGridTitle();
        }
    }

    @Subscribe
    public void onRegisterDeviceSuccess(RegisterDeviceSuccess event) {
        view.hideLoadingState();

        // A success dialog is shown only when the event carries a message.
        event.getMessage().ifPresent(view::showRegistrationMessageDialog);
    }

    @Subscribe
    public void onRegisterDeviceFailure(RegisterDeviceFailure event) {
        view.hideLoadingState();

        // A failure state of 1 shows the retries-remaining dialog and 2 shows the account-locked
        // dialog; any other value falls back to a plain message. All three show the event's
        // reason.
        switch (event.getFailureState()) {
            case 1:
                view.showRetriesRemainingDialog(event.getReason());
                break;
            case 2:
                view.showAccountLockedDialog(event.getReason());
                break;
            default:
                view.showMessage(event.getReason());
                break;
        }
    }

    @Subscribe
    public void onCreateReservationSuccess(CreateReservationSuccess successResponse) {
        view.createReservationSuccess(successResponse.getTrip());
        // If no estimate has arrived, null is passed, and the cost, currency and revenue
        // attributes are recorded as "Unavailable" or 0.
        trackReservationSucceeded(successResponse, estimateShown.orElse(null));
    }

    @Subscribe
    public void onCreateReservationError(CreateReservationError event) {
        view.hideLoadingState();
        if (event instanceof CreateReservationInvalidAuthorizationError) {
            // Clearing the credentials makes isDeviceRegistered false, so this attempt and later
            // ones go through birthdate verification again.
            registrationCredentialsHelper.clearRegistrationCredentials();
            view.verifyBirthdate();
        } else if (event instanceof CreateReservationGeneralFailure) {
            view.createReservationFailure(((CreateReservationGeneralFailure) event).getError());
        }
    }

    @Subscribe
    public void onReservationEstimateSuccess(CostEstimateSuccess event) {
        // Replies for older requests fail this check and are dropped; before any request,
        // costEstimateRequestUuid is null and nothing matches.
        if (event.getUuid().equals(costEstimateRequestUuid)) {
            estimateShown = Optional.of(event.getEstimate());
            view.setEstimatedCost(event.getEstimate().getTotalCost());
        }
    }

    @Subscribe
    public void onReservationEstimateFailure(CostEstimateFailure event) {
        // Unlike the success handler, failures are not matched by UUID, so a failure for an older
        // request still marks the estimate as failed.
        view.setEstimatedCostFailed();
    }

    @Subscribe
    public void onVehicleAvailabilityAvailable(VehicleAvailabilitySuccess event) {
        // Only replies for the current vehicle and the exact current start and end times update
        // the grid.
        if (isRelevant(event.request)) {
            updateViewWithAvailability(event.availability);
            if (bookingHasConflictsWith(event)) {
                trackBookingConflict();
            }
        }
    }

    @Subscribe
    public void onVehicleAvailabilityFailure(VehicleAvailabilityFailure event) {
        if (isRelevant(event.request)) {
            // On failure the grid falls back to a whole-day availability for the request's start
            // date, so it still renders.
            updateViewWithAvailability(VehicleAvailability.VehicleAvailabilities.createWholeDayAvailabilityFor(event.requestStartDate()));
        }
    }

    private void trackConfirm() {
        // ONE_WAY has no case here, so confirming a one-way booking tracks nothing.
        switch (serviceType) {
            case FLOATING:
                tracker.track(FLEX_REVIEW_RESERVE, Tracker.TrackableAction.FLEX_CONFIRM_RESERVE_ACTION);
                break;
            case ROUND_TRIP:
                tracker.track(RT_REVIEW_RESERVE, Tracker.TrackableAction.RT_CONFIRM_RESERVE_ACTION);
                break;
        }
    }

    private boolean bookingHasConflictsWith(VehicleAvailabilitySuccess event) {
        // A conflict means the availability does not cover the whole selected range.
        return !event.availability.isAvailable(times.getSelectedRange());
    }

    private void showPaymentMethodDetails() {
        // The payment line uses the selected account's primary billing option, formatted as the
        // bank account name and the last four digits.
        BillingOption billingOption = accountManager.getSelectedAccount().getPrimaryBillingOption();

        final String cardDisplay = resourceHelper.getString(
                R.string.card_display_with_type,
                billingOption.getBankAccountName(),
                billingOption.getLastFour()
        );

        view.showPaymentMethod(cardDisplay);
    }

    private void trackBookingConflict() {
        tracker.track(
                REVIEW_AND_RESERVE,
                Tracker.TrackableAction.BOOKING_CONFLICT,
                EventAttribute.Attribute.getBOOKING_CONFLICT_REVIEW_AND_RESERVE()
        );
    }

    private void trackVehicleDetailsReviewed(SearchSelectionDetails searchSelectionDetails,
                                             Tracker.TrackingContext trackingContext) {
        // The attribute names are the keys that the tracker receives, so renaming one changes the
        // recorded event.
        final Map<String, Object> trackingAttributes = new HashMap<>();
        trackingAttributes.put("Vehicle Make", searchSelectionDetails.vehicle().getMake());
        trackingAttributes.put("Vehicle Model", searchSelectionDetails.vehicle().getModel());
        trackingAttributes.put("Vehicle Nickname", searchSelectionDetails.vehicle().getName());
        trackingAttributes.put("Browse By Day", Boolean.toString(searchSelectionDetails.timeIsFlexible()));
        trackingAttributes.put("Location Result", TextHelper.toOneBasedIndex(searchSelectionDetails.locationResultIndex()));
        trackingAttributes.put("Trip Type", searchSelectionDetails.serviceType().getTrackableName());
        trackingAttributes.put("Vehicle ID", searchSelectionDetails.vehicle().getId());
        trackingAttributes.put("Source", trackingContext.getWhere());
        tracker.track(REVIEW_AND_RESERVE, Tracker.TrackableAction.VEHICLE_DETAILS_REVIEWED, trackingAttributes);
    }

    @SuppressWarnings("CyclomaticComplexity")
    private void trackReservationSucceeded(CreateReservationSuccess successResponse,
                                           Estimate estimate) {
        final Map<String, Object> trackingAttributes = new HashMap<>();
        final Trip trip = successResponse.getTrip();
        final CreateReservationRequest requestData = successResponse.getRequest();
        final Vehicle vehicle = trip.vehicle();

        // When the request has no start time, the current time is used, so the start day, start
        // time and days-in-advance are still filled in.
        final LocalDateTime actualStartLocalDateTime = (requestData.getStartTime() == null)
                ? timeHelper.getCurrentLocalDateTime()
                : requestData.getStartTime().toLocalDateTime();

        // A missing end time leaves the end fields as "Unavailable"; makeBookingRequest sets no
        // end time for FLOATING bookings.
        final LocalDateTime actualEndLocalDateTime = (requestData.getEndTime() == null)
                ? null
                : requestData.getEndTime().toLocalDateTime();

        trackingAttributes.put("Vehicle Make", vehicle.getMake());
        trackingAttributes.put("Vehicle Model", vehicle.getModel());
        trackingAttributes.put("Vehicle Nickname", vehicle.getName());
        trackingAttributes.put("Vehicle ID", vehicle.getId());
        trackingAttributes.put("Estimated Cost", estimate == null ? "Unavailable" : formatHelper.getFormattedCost(estimate.getTotalCost()));
        trackingAttributes.put("Trip Type", requestData.getServiceType().getTrackableName());
        trackingAttributes.put("Start Day", actualStartLocalDateTime.dayOfWeek().getAsText(Locale.ENGLISH));
        trackingAttributes.put("Start Time", actualStartLocalDateTime.toLocalTime().toString("HH:mm"));
        trackingAttributes.put("Days in Advance", Integer.toString(timeHelper.getDaysInAdvance(actualStartLocalDateTime)));
        trackingAttributes.put("End Day", (actualEndLocalDateTime == null) ? "Unavailable" : actualEndLocalDateTime.dayOfWeek().getAsText(Locale.ENGLISH));
        trackingAttributes.put("End Time", (actualEndLocalDateTime == null) ? "Unavailable" : actualEndLocalDateTime.toLocalTime().toString("HH:mm"));
        trackingAttributes.put("Currency", estimate == null ? "Unavailable" : estimate.getTotalCost().currencySymbol());
        // Revenue is given in hundredths of the price, for example a price of 12.5 gives 1250, and
        // it is 0 without an estimate.
        trackingAttributes.put("Revenue", estimate == null ? Integer.valueOf(0) : getTrackingRevenue(estimate));
        trackingAttributes.put("Reservation ID", trip.getReservationId());

        // The lowercase keys repeat the currency and revenue values and add the search count as
        // "value".
        trackingAttributes.put("value", searchHelper.getSearchesBeforeReserve());
        trackingAttributes.put("currency_iso", estimate == null ? "Unavailable" : estimate.getTotalCost().currencySymbol());
        trackingAttributes.put("revenue", estimate == null ? Integer.valueOf(0) : getTrackingRevenue(estimate));

        tracker.track(REVIEW_AND_RESERVE, Tracker.TrackableAction.RESERVATION_CREATED, trackingAttributes);
        // The count is cleared only after it is tracked, so the next reservation counts its own
        // searches from zero.
        searchHelper.clearSearchesBeforeReserveCount();
    }

    private Integer getTrackingRevenue(Estimate estimate) {
        // Math.round on a float gives an int, for example 19.99F times 100 is about 1999.0 and
        // rounds to 1999.
        return Math.round(estimate.getTotalCost().price() * 100.0F);
    }

    private void requestCostEstimateUpdate() {
        // FLOATING never shows a loading state for the estimate or changes
        // costEstimateRequestUuid.
        if (serviceType == ServiceType.FLOATING) {
            return;
        }

        estimateShown = Optional.empty();
        view.setEstimatedCostLoading();

        // A fresh id for each request lets onReservationEstimateSuccess ignore replies for earlier
        // time selections.
        costEstimateRequestUuid = UUID.randomUUID();

        final CostEstimateRequest request = new CostEstimateRequest(
                times.getDateTime(START),
                times.getDateTime(END),
                accountManager.getSelectedAccountId(),
                vehicle.getPoolId(),
                costEstimateRequestUuid,
                null
        );

        bus.post(request);
    }

    private void updateViewWithAvailability(VehicleAvailability availability) {
        view.updateVehicleAvailability(availability,
                times.getSelectedRange());
    }

    private void refreshTimeSensitiveValues() {
        updateStartEndTexts();
        requestCostEstimateUpdate();

        // Availability is requested only for service types other than FLOATING, so the
        // availability handlers act only for those types.
        if (serviceType != ServiceType.FLOATING) {
            requestVehicleAvailability();
        }
    }

    private void requestVehicleAvailability() {
        view.showVehicleAvailabilityLoading();
        bus.post(new VehicleAvailabilityRequest(vehicle.getId(),
                times.getDateTime(START), times.getDateTime(END), false));
    }

    private boolean isRelevant(VehicleAvailabilityRequest request) {
        // Because the start and end must equal the current times, a reply to a request made before
        // the user changed the times is ignored.
        return request.vehicleId.equals(vehicle.getId())
                && request.start.equals(times.getDateTime(START))
                && request.end.equals(times.getDateTime(END));
    }

    // Refreshes the hold expiration text every minute, starting at the next full minute
    private void startUpdateOfHoldExpirationTextOnInterval() {
        // The first tick waits until the next full minute, so the text changes on minute
        // boundaries rather than at a fixed offset from resume.
        int secondsUntilNextMinute = timeHelper.getSecondsUntilNextMinute();

        // Ticks are produced on a new-thread scheduler and handled on the main thread, because the
        // view is updated in the handler.
        subscriptions.add(Observable
                .interval(secondsUntilNextMinute, 60L, TimeUnit.SECONDS, rxSchedulerFactory.newThread())
                .observeOn(rxSchedulerFactory.mainThread())
                .subscribe(tick -> updateStartEndTexts(), RxHelper.ignoreError()));
    }

    private boolean isDeviceRegistered() {
        return registrationCredentialsHelper.containsToken();
    }

    private void makeBookingRequest(ReservationData reservationData) {
        view.showLoadingState();

        // The booking uses the stored device id and the selected account, together with the memo
        // and start time.
        final CreateReservationRequest.Builder builder = new CreateReservationRequest.Builder(serviceType,
                vehicle,
                registrationCredentialsHelper.readDeviceId(),
                accountManager.getSelectedAccountId())
                .memo(reservationData.memo())
                .startTime(times.getDateTime(START));
        // The end time is sent only for service types other than FLOATING.
        if (serviceType != ServiceType.FLOATING) {
            builder.endTime(times.getDateTime(END));
        }

        // The drop-off location is added only when one was chosen.
        reservationData.dropOffLocationId().ifPresent(builder::endLocationId);

        bus.post(builder.build());
    }

    private void showDatePickerFor(StartOrEnd startOrEnd) {
        // The picker opens on the current value, with the minimum allowed date taken from times
        // for the same end of the trip.
        view.showDatePicker(times.get(startOrEnd),
                times.minimumDateForPicker(startOrEnd),
                startOrEnd);
    }

    private void showTimePickerFor(StartOrEnd startOrEnd) {
        view.showTimePicker(times.get(startOrEnd),
                times.minimumTimeForPicker(startOrEnd),
                startOrEnd);
    }

    private void setupViewForServiceType() {
        switch (serviceType) {
            case ONE_WAY:
                view.setupViewForOneWayReservation();
                break;
            case ROUND_TRIP:
                view.setupViewForRoundTripReservation();
                break;
            case FLOATING:
                view.setupViewForFloatingReservation();
                startUpdateOfHoldExpirationTextOnInterval();
                break;
            default:
                // Any service type other than the three handled ones is rejected with an
                // exception, both here and in updateStartEndTexts.
                throw new ServiceType.InvalidServiceTypeException();
        }
    }

    private void updateStartEndTexts() {
        switch (serviceType) {
            case ROUND_TRIP:
            case ONE_WAY:
                view.setStartDateTimeText(times.dateFormatted(START),
                        times.timeFormatted(START));
                view.setEndDateTimeText(times.dateFormatted(END),
                        times.timeFormatted(END));
                break;
            case FLOATING:
                // FLOATING shows only the hold expiration and never start or end texts; this is
                // what the interval timer refreshes every minute.
                view.setHoldExpirationText(times.holdExpirationFormatted());
                break;
            default:
                throw new ServiceType.InvalidServiceTypeException();
        }
    }

    private void trackAvailabilityScrolled(int totalHoursSwiped) {
        List<EventAttribute> attributes = new ArrayList<>();
        // The swiped hours are sent as a string together with a fixed source label.
        attributes.add(new EventAttribute("Total Hours Swiped", Integer.toString(totalHoursSwiped)));
        attributes.add(new EventAttribute("Source", "Review & Reserve"));
        tracker.track(REVIEW_AND_RESERVE,
                Tracker.TrackableAction.SWIPED_AVAILABILITY_REVIEW_AND_RESERVE,
                attributes);
    }
}
