/*
 * Drives a trip-detail screen for one Trip, publishing a view state that the converter builds from
 * the trip plus optional pickup and drop-off address strings, and exposing one-shot actions for
 * drive, location and parking-rules navigation. A trip must be set through initialize, via
 * onActivityCreated or an update-reservation result, before any click handler or updateView runs,
 * since they all dereference it. For floating trips, initialize also starts reverse-geocoding
 * lookups whose callbacks store the addresses and republish the state. Navigation results either
 * finish the screen or reinitialize it with the returned trip.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ReverseGeocodingHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import javax.inject.Inject;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_CANCEL_TRIP;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_UPDATE_RESERVATION;

public class TripDetailPresenterImpl extends BasePresenter implements TripDetailPresenter {

    private final ReverseGeocodingHelper reverseGeocoder;
    private final TripDetailConverter converter;
    private final FormatHelper formatHelper;
    private final MutableLiveData<TripDetailViewState> viewState = new MutableLiveData<>();
    private final LiveAction actionGoToDrive = new LiveAction();
    private final LiveActionWithValue<TripLocation> actionGoToLocation = new LiveActionWithValue<>();
    /**
     * Filled only by a reverse-geocoding callback for a floating trip; until then the converter
     * receives an empty Optional for this address.
     */
    private Optional<String> pickUpLocation = Optional.empty();
    private Optional<String> dropOffLocation = Optional.empty();
    private final LiveAction actionGoToParkingRules = new LiveAction();

    /**
     * Null until initialize runs, and every handler below reads it without a null check.
     */
    private Trip trip;

    @Inject
    TripDetailPresenterImpl(ReverseGeocodingHelper reverseGeocoder, TripDetailConverter converter, BasePresenterTools tools,
                            FormatHelper formatHelper) {
        super(tools);
        this.reverseGeocoder = reverseGeocoder;
        this.converter = converter;
        this.formatHelper = formatHelper;
    }

    @Override
    public LiveData<TripDetailViewState> viewState() {
        return viewState;
    }

    @Override
    public LiveAction actionGoToDrive() {
        return actionGoToDrive;
    }

    @Override
    public LiveActionWithValue<TripLocation> actionGoToLocation() {
        return actionGoToLocation;
    }

    @Override
    public LiveAction actionShowParkingRules() {
        return actionGoToParkingRules;
    }

    @Override
    public void onActivityCreated(Trip trip) {
        // Once a trip is held, later calls are ignored, so geocoding and the details-viewed event
        // run once rather than on every activity creation.
        if (this.trip == null) {
            initialize(trip);
        }
    }

    @Override
    public void onActivityResumed() {
        // Republishes the state on each resume using whichever addresses have arrived so far.
        updateView();
    }

    @Override
    public void onClickBackToDrive() {
        track(Tracker.TrackingContext.FLEX_TRIP_DETAILS, Tracker.TrackableAction.DRIVE_ACTION);
        actionGoToDrive.call();
    }

    @Override
    public void onClickPickup() {
        track(Tracker.TrackingContext.FLEX_TRIP_DETAILS, Tracker.TrackableAction.PICK_UP_ACTION);
        if (canShowPickupLocationDetails()) {
            actionGoToLocation.setValue(trip.startLocation());
        }
    }

    @Override
    public void onClickDropOff() {
        track(Tracker.TrackingContext.FLEX_TRIP_DETAILS, Tracker.TrackableAction.DROP_OFF_ACTION);
        // Without a drop-off position, a floating trip opens the parking rules instead; for any
        // other trip the tap is only tracked.
        if (canShowDropOffLocationDetails()) {
            actionGoToLocation.setValue(trip.endLocation());
        } else {
            if (trip.isFloating()) {
                actionGoToParkingRules.call();
            }
        }
    }

    @Override
    public void onClickEdit() {
        doNavigationRequest(new EditTripNavigationRequest(trip, "My Trips"));
    }

    @Override
    public void onClickCancel() {
        doNavigationRequest(new CancelTripNavigationRequest(trip));
    }

    @Override
    public boolean onNavigationResult(int requestCode, int resultCode, Bundle data) {
        // Only RESULT_OK counts for either request; any other combination returns false so the
        // result is left for other handlers.
        if (requestCode == REQUEST_CANCEL_TRIP && resultCode == Activity.RESULT_OK) {
            finish();
            return true;
        } else if (requestCode == REQUEST_UPDATE_RESERVATION && resultCode == Activity.RESULT_OK) {
            // Reads the updated trip from the result bundle; if it is absent the screen finishes
            // rather than keeping stale details.
            Trip resultTrip = (Trip) data.getSerializable("RESERVATION_TRIP_EXTRA");
            if (resultTrip != null)
                initialize(resultTrip);
            else
                finish();
            return true;
        }
        return false;
    }

    private boolean canShowPickupLocationDetails() {
        return trip.startLocation().getPosition() != null;
    }

    private boolean canShowDropOffLocationDetails() {
        return trip.endLocation().getPosition() != null;
    }

    private void trackViewDetails() {
        List<EventAttribute> attributes = new ArrayList<>();
        addCoreTripTrackingAttributes(attributes);
        // Adds the status and service type on top of the shared vehicle and cost attributes, all
        // sent as one details-viewed event.
        attributes.add(new EventAttribute("Reservation Status", trip.status()));
        attributes.add(new EventAttribute("Trip Type", trip.vehicle().getServiceType().getTrackableName()));
        track(Tracker.TrackingContext.TRIP_DETAILS, Tracker.TrackableAction.TRIP_DETAILS_VIEWED, attributes);
    }

    private void addCoreTripTrackingAttributes(List<EventAttribute> attributes) {
        attributes.add(new EventAttribute("Vehicle Make", trip.vehicle().getMake()));
        attributes.add(new EventAttribute("Vehicle Model", trip.vehicle().getModel()));
        attributes.add(new EventAttribute("Vehicle Nickname", trip.vehicle().getName()));
        // The cost is sent already formatted by FormatHelper, not as the raw value.
        attributes.add(new EventAttribute("Reservation Cost", formatHelper.getFormattedCost(trip.cost())));
    }

    private void updateView() {
        // Runs on resume and after each geocoding callback, so the state is rebuilt from the
        // current trip and both current address Optionals.
        TripDetailViewState state = converter.convert(trip, pickUpLocation, dropOffLocation);
        viewState.setValue(state);
    }

    private void initialize(Trip trip) {
        this.trip = trip;
        reverseGeocodeLocations(trip);
        trackViewDetails();
    }

    /**
     * Non-floating trips get no lookups here.
     */
    private void reverseGeocodeLocations(Trip trip) {
        if (!trip.isFloating())
            return;
        // Each callback stores only its own address and then republishes, so a floating trip can
        // update the view up to twice, in whichever order the lookups finish.
        reverseGeocode(trip.startPosition(), pickUpLocation -> {
            this.pickUpLocation = pickUpLocation;
            updateView();
        });
        reverseGeocode(trip.endPosition(), dropOffLocation -> {
            this.dropOffLocation = dropOffLocation;
            updateView();
        });
    }

    private void reverseGeocode(SerializableOptional<GeoPosition> optionalLocation,
                                ReverseGeocodingHelper.ReverseGeocodeListener reverseGeocodeListener) {
        // An empty position starts no lookup and leaves that address empty; otherwise the value
        // returned by reverseGeocode is passed to manage.
        optionalLocation.toOptional()
                .ifPresent(location -> {
                    manage(reverseGeocoder.reverseGeocode(location, reverseGeocodeListener));
                });
    }
}
