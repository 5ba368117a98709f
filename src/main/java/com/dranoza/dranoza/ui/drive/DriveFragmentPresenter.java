/*
 * Presents the drive screen: on resume it subscribes to the current trip from CurrentTripHelper
 * and, for an upcoming or ongoing trip, sets up a map with markers plus a floating or non-floating
 * drive screen on DriveFragment. Button handlers record a Tracker event and then forward to
 * VehicleActions. Device registration results arrive as Otto bus events. For upcoming floating
 * reservations a hold timer clears the trip when the hold runs out. The fields trip, pickedUp and
 * active are shared by all of these paths. setView must be called before resume, and resume and
 * suspend come in pairs that register and release the bus and subscriptions.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.registration.RegisterDeviceFailure;
import com.dranoza.dranoza.events.registration.RegisterDeviceSuccess;
import com.dranoza.dranoza.helpers.CurrentTripHelper;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.PermissionsHelperKt;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Seconds;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

class DriveFragmentPresenter {
    /**
     * Passed to LocationHelper as the accuracy limit when the map is centred on the device's last
     * known position.
     */
    private static final int REQUIRED_ACCURACY = 2000;

    /**
     * Set true in resume and false in suspend. It only gates sheetStateChanged, so bottom-sheet
     * moves are ignored while suspended.
     */
    private boolean active;
    /**
     * Starts as an already unsubscribed subscription, so unsubscribe can be called before any
     * timer exists without a null check.
     */
    Subscription holdTimerSubscription = Subscriptions.unsubscribed();
    private Subscription currentTripSubscription = Subscriptions.unsubscribed();
    private DriveFragment driveFragment;
    /**
     * Becomes true when the vehicle is picked up or an ongoing floating trip is loaded, and false
     * again in clearTrip. While it is true, reservationExpired does nothing. It also decides
     * between ending the ride and cancelling the hold in cancelButtonClicked.
     */
    private boolean pickedUp;
    /**
     * Replaced on every current-trip result and may be null. activeTrip, isFloating,
     * isDamageReportable, centreMapOnStartLocation and moveCamera test for null, but the button
     * handlers and getVehicle expect a trip to be set.
     */
    private Trip trip;
    private final VehicleActions vehicleActions;
    private final Bus bus;
    private final TimeHelper timeHelper;
    private final RxSchedulerFactory schedulerFactory;
    private final Tracker tracker;
    private final LocationHelper locationHelper;
    private final RegisterDeviceRequestFactory registerDeviceRequestFactory;
    private final CurrentTripHelper currentTripHelper;
    PermissionsHelper permissionsHelper;
    private Context context;

    @Inject
    DriveFragmentPresenter(VehicleActions vehicleActions,
                           Bus bus,
                           TimeHelper timeHelper,
                           RxSchedulerFactory schedulerFactory,
                           Tracker tracker,
                           LocationHelper locationHelper,
                           RegisterDeviceRequestFactory registerDeviceRequestFactory,
                           CurrentTripHelper currentTripHelper,
                           PermissionsHelper permissionsHelper,
                           @ForApplication Context context) {
        this.vehicleActions = vehicleActions;
        this.bus = bus;
        this.timeHelper = timeHelper;
        this.schedulerFactory = schedulerFactory;
        this.tracker = tracker;
        this.locationHelper = locationHelper;
        this.registerDeviceRequestFactory = registerDeviceRequestFactory;
        this.currentTripHelper = currentTripHelper;
        this.permissionsHelper = permissionsHelper;
        this.context = context;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    @Subscribe
    public void onRegisterDeviceSuccess(RegisterDeviceSuccess registerDeviceSuccess) {
        // Ends the busy state that onBirthdateSet started. A dialog is shown only when the event
        // carries a message.
        driveFragment.notifyNoLongerBusy();
        registerDeviceSuccess.getMessage().ifPresent(driveFragment::showRegistrationMessageDialog);
    }

    @Subscribe
    public void onRegisterDeviceFailure(RegisterDeviceFailure registerDeviceFailure) {
        // The busy state is cleared before any dialog is chosen. Failure states other than 1 and 2
        // fall back to a plain message.
        driveFragment.notifyNoLongerBusy();
        // 1: retries remaining, 2: account locked
        switch (registerDeviceFailure.getFailureState()) {
            case 1: {
                driveFragment.showRetriesRemainingDialog(registerDeviceFailure.getReason());
                break;
            }
            case 2: {
                driveFragment.showAccountLockedDialog(registerDeviceFailure.getReason());
                break;
            }
            default: {
                driveFragment.showMessage(registerDeviceFailure.getReason());
                break;
            }
        }
    }

    public boolean isFloating() {
        return trip != null && trip.isFloating();
    }

    void screenShown(boolean reportable) {
        // The reportable flag is passed on only when a trip exists and allows damage reports.
        // Otherwise the button's visibility is left as it was.
        if (isDamageReportable()) {
            driveFragment.notifyShowDamageReportButton(reportable);
        }
    }

    void reportButtonClicked() {
        driveFragment.goToVehicleReportActivity(trip);
    }

    void onBirthdateSet(LocalDate dateOfBirth) {
        // The busy state set here is cleared only by the two registration subscribers above.
        driveFragment.notifyBusy();
        bus.post(registerDeviceRequestFactory.createRequest(dateOfBirth));
    }

    void extendTrip() {
        driveFragment.extendTrip(trip);
    }

    void showLocationDetails() {
        driveFragment.showLocationDetails(trip.endLocation());
    }

    boolean isPickedUp() {
        return pickedUp;
    }

    void setView(DriveFragment driveFragment) {
        this.driveFragment = driveFragment;
    }

    void resume() {
        // Registers on the bus before loading the trip, so registration events can be received.
        // Each resume creates a new trip subscription, which suspend must release.
        bus.register(this);
        active = true;
        vehicleActions.resume();
        currentTripSubscription = currentTripHelper.getData().subscribe(this::onCurrentTripResult, this::onCurrentTripError);
    }

    void suspend() {
        // Stops the hold timer and trip subscription so that no callback reaches the view after
        // suspend. The bus is unregistered last.
        active = false;
        holdTimerSubscription.unsubscribe();
        currentTripSubscription.unsubscribe();
        vehicleActions.suspend();
        bus.unregister(this);
    }

    void showDriveOrNoActiveReservationScreen() {
        // If the vehicle is picked up, shows the floating drive screen and starts vehicle actions.
        // If not, reservationExpired clears the trip and shows the no-reservation screen.
        if (pickedUp) {
            driveFragment.showFloatingTripDriveScreen();
            vehicleActions.start();
        } else {
            reservationExpired();
        }
    }

    void vehiclePickedUp() {
        holdTimerSubscription.unsubscribe();
        setPickedUp(true);
    }

    void vehicleUnlocked() {
        // Floating and not yet picked up shows the floating drive screen. Floating and already
        // picked up changes nothing. Non-floating always shows the non-floating screen.
        if (isFloating() && !pickedUp) {
            driveFragment.showFloatingTripDriveScreen();
        } else if (!isFloating()) {
            driveFragment.showNonFloatingDriveScreen();
        }
    }

    boolean readyForPickUp() {
        // A trip without a hold expiration time counts as expired, so it is never ready for
        // pick-up.
        return !pickedUp && notExpired(trip);
    }

    void setupFloatingTripCancelHoldTimer(Scheduler scheduler) {
        holdTimerSubscription.unsubscribe();
        // Expects the trip to have a hold expiration time. The delay is the number of whole
        // seconds from now to that time; for example, now 10:00:00 and a hold ending 10:05:30 give
        // a 330-second timer. Any earlier timer is cancelled first, so only one runs at a time.
        // The tick is moved to the main thread, and reservationExpired ignores it if the vehicle
        // was picked up meanwhile.
        DateTime holdExpirationTime = trip.getHoldExpirationTime().get();
        holdTimerSubscription = Observable.timer(
                Seconds.secondsBetween(timeHelper.getCurrentDateTime(), holdExpirationTime).getSeconds(),
                TimeUnit.SECONDS,
                scheduler
        )
                .observeOn(schedulerFactory.mainThread())
                .subscribe(timer -> reservationExpired(), this::errorFromTimer);
    }

    boolean isOperationInProgress() {
        return vehicleActions.isOperationInProgress();
    }

    void requestHonk() {
        // Each tracked event tags the trip's service type, so this handler and the four below need
        // a trip with a vehicle.
        tracker.track(
                Tracker.TrackingContext.DRIVE,
                Tracker.TrackableAction.HONK_ACTION,
                new EventAttribute(
                        "Trip Type",
                        trip.vehicle().getServiceType().getTrackableName()));
        vehicleActions.requestHonk();
    }

    void pickupHonkClicked() {
        tracker.track(
                Tracker.TrackingContext.RES_HOLD,
                Tracker.TrackableAction.HONK_PRE_DRIVE_ACTION,
                new EventAttribute(
                        "Trip Type",
                        trip.vehicle().getServiceType().getTrackableName()));
        vehicleActions.requestPickupHonk();
    }

    void unlockClicked() {
        tracker.track(
                Tracker.TrackingContext.DRIVE,
                Tracker.TrackableAction.UNLOCK_ACTION,
                new EventAttribute(
                        "Trip Type",
                        trip.vehicle().getServiceType().getTrackableName()));
        vehicleActions.requestUnlock();
    }

    void requestLock() {
        tracker.track(
                Tracker.TrackingContext.DRIVE,
                Tracker.TrackableAction.LOCK_ACTION,
                new EventAttribute(
                        "Trip Type",
                        trip.vehicle().getServiceType().getTrackableName()));
        vehicleActions.requestLock();
    }

    void pickupUnlockClicked() {
        tracker.track(
                Tracker.TrackingContext.RES_HOLD,
                Tracker.TrackableAction.UNLOCK_ACTION,
                new EventAttribute(
                        "Trip Type",
                        trip.vehicle().getServiceType().getTrackableName()));
        vehicleActions.requestStartRide();
    }

    void cancelButtonClicked() {
        // Ends the ride only when the vehicle is picked up and no operation is running. In every
        // other case, including a picked-up vehicle with an operation in progress, it shows the
        // cancel-hold dialog and tracks it under RES_HOLD.
        if (pickedUp && !vehicleActions.isOperationInProgress()) {
            tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.END_ACTION);
            vehicleActions.initiateEndRide();
            driveFragment.notifyBusy();
        } else {
            tracker.track(Tracker.TrackingContext.RES_HOLD, Tracker.TrackableAction.CANCEL_HOLD_ACTION);
            driveFragment.showCancelHoldDialog(trip.reservationId());
        }
    }

    void clearTrip() {
        // Stops the hold timer, clears the trip in both helpers and resets pickedUp. The reset
        // goes through setPickedUp(false), which does not call pickupTrip.
        holdTimerSubscription.unsubscribe();
        currentTripHelper.clearCurrentTrip();
        vehicleActions.clearTrip();
        setPickedUp(false);
    }

    Trip getTrip() {
        return this.trip;
    }

    Vehicle getVehicle() {
        return trip.vehicle();
    }

    String getLocationName() {
        return trip.startLocation().getStreetAddressOrDescription();
    }

    void sheetStateChanged(int newState) {
        if (active) {
            driveFragment.updateBottomSheet(newState);
            moveCamera();
        }
    }

    private void onCurrentTripResult(Trip trip) {
        // The trip is stored even when it is not active, so isFloating and the camera logic see
        // the latest value. A null or finished trip leads to the no-reservation screen.
        setTrip(trip);
        if (activeTrip()) {
            vehicleActions.setViewForTrip(trip, driveFragment);
            setupForActiveTrip();
        } else {
            showNoActiveReservationsScreen();
        }
    }

    private void onCurrentTripFailure(String message) {
        driveFragment.showDriveRetryFragment(message);
        driveFragment.notifyNoLongerBusy();
    }

    private void onCurrentTripError(Throwable throwable) {
        // Only the throwable's message is passed on; the retry fragment shows it and the busy
        // state is cleared.
        onCurrentTripFailure(throwable.getMessage());
    }

    private void errorFromTimer(Throwable throwable) {
        // Timer errors are only logged, so the reservation is not cleared.
        Log.wtf(getClass().getSimpleName(), throwable.getMessage(), throwable);
    }

    private boolean isDamageReportable() {
        return this.trip != null && trip.isDamageReportable();
    }

    private void showAllMarkers() {
        driveFragment.showAllMarkers();
    }

    private void addMarkers() {
        // A round trip has no separate end marker, so null is passed for the end position.
        if (trip.isNotRoundTrip()) {
            driveFragment.addMarkers(trip.startLocation().getPosition(), trip.endLocation().getPosition());
        } else {
            driveFragment.addMarkers(trip.startLocation().getPosition(), null);
        }
    }

    private void moveCamera() {
        // Floating trips centre on the device or the vehicle. Non-round trips fit all markers.
        // Everything else, including a null trip, centres on the start location, which does
        // nothing without a trip.
        if (isFloating()) {
            centreForFloating();
        } else if (trip != null && trip.isNotRoundTrip()) {
            showAllMarkers();
        } else {
            centreMapOnStartLocation();
        }
    }

    private void centreMapOnStartLocation() {
        if (trip != null) {
            driveFragment.centreMap(trip.startLocation().getPosition());
        }
    }

    private void centreForFloating() {
        // Centring on the device needs both pickedUp and granted location permissions. Without
        // either one, the map centres on the vehicle.
        if (pickedUp && permissionsHelper.granted(context, PermissionsHelperKt.locationPermissions())) {
            // Driving floating, centre on device location
            centreMapOnMe();
        } else {
            // Onroute to vehicle, or pick up floating vehicle.
            centreMapOnVehicle();
        }
    }

    private void centreMapOnMe() {
        // If no last known position is within the accuracy limit, the optional is empty and the
        // map stays where it is.
        locationHelper.bestLastKnownPosition(REQUIRED_ACCURACY)
                .ifPresent(position -> driveFragment.centreMap(position));
    }

    private void centreMapOnVehicle() {
        driveFragment.centreMap(getVehicle().getPosition());
    }

    private void addMap() {
        // Adds the map only once; later trip results reuse the map that already exists.
        if (driveFragment.map == null) {
            driveFragment.addMap();
        }
    }

    private void showNoActiveReservationsScreen() {
        driveFragment.showNoActiveReservationsFragment();
    }

    private boolean notExpired(Trip trip) {
        SerializableOptional<DateTime> holdExpirationTime = trip.getHoldExpirationTime();
        // The trip counts as not expired while the hold time is equal to or after the current
        // time; for example, a hold ending 10:05 checked at 10:05 is still valid.
        return holdExpirationTime.isPresent() && timeHelper.isEqualOrAfter(holdExpirationTime.get(), timeHelper.getCurrentDateTime());
    }

    private boolean activeTrip() {
        return trip != null && (trip.isUpcoming() || trip.isOngoing());
    }

    private void setupForActiveTrip() {
        // The map is added first because the markers and camera calls that follow draw on it.
        addMap();
        if (isFloating()) {
            setupFloatingTrip();
        } else {
            setUpNonFloatingTrip();
        }
    }

    private void setUpNonFloatingTrip() {
        driveFragment.showNonFloatingDriveScreen();
        driveFragment.setLocationText(trip.endLocation().getStreetAddressOrDescription());
        setEndTime();
        addMarkers();
        moveCamera();
    }

    private void setupFloatingTrip() {
        if (trip.isOngoing()) {
            setupOngoingFloatingTrip();
        } else {
            setupUpcomingFloatingTrip();
        }
    }

    private void setupUpcomingFloatingTrip() {
        // Upcoming floating trips start vehicle actions and run the hold timer on a new-thread
        // scheduler; its tick still arrives on the main thread.
        driveFragment.showPickUpScreen();
        addMarkers();
        vehicleActions.start();
        setupFloatingTripCancelHoldTimer(schedulerFactory.newThread());
    }

    private void setupOngoingFloatingTrip() {
        // An ongoing floating trip is already picked up, so no hold timer is set up and
        // CurrentTripHelper is told about the pick-up.
        setPickedUp(true);
        driveFragment.showFloatingTripDriveScreen();
        vehicleActions.start();
    }

    private void setEndTime() {
        // The end time is shown only when both start and end times are present; otherwise the
        // previous text stays.
        if (trip.startTime().isPresent() && trip.endTime().isPresent()) {
            String formattedEndTime = timeHelper.friendlyFormatEndTime(trip.startTime().get(), trip.endTime().get());
            driveFragment.updateEndTime(formattedEndTime);
        }
    }

    private void reservationExpired() {
        // Reached from the hold timer and from showDriveOrNoActiveReservationScreen. Once the
        // vehicle is picked up, the trip is never cleared here.
        if (!pickedUp) {
            driveFragment.hideToolbarButton();
            driveFragment.changeTitleToDrive();
            clearTrip();
            showNoActiveReservationsScreen();
        }
    }

    private void setPickedUp(boolean pickedUp) {
        // Only a true value notifies CurrentTripHelper; false just resets the flag.
        this.pickedUp = pickedUp;
        if (pickedUp) {
            currentTripHelper.pickupTrip();
        }
    }
}
