/*
 * Shows the screen for an active vehicle reservation: a map plus a bottom sheet that is either the
 * pickup layout (held reservation, unlock, honk) or the drive layout (lock, unlock, honk, report,
 * extend). The fragment registers itself as the VehicleActionsView of DriveFragmentPresenter in
 * onCreate. Clicks are forwarded to the presenter, which calls back the notify and show methods to
 * switch layouts, toggle controls and raise dialogs. One Handler queues the delayed "pending"
 * snackbars and the delayed disabling of controls, and onPause removes everything queued on it.
 * The map arrives later through onMapReady after addMap, and the host activity is cast to
 * ConfigureToolbar, ShowSearchScreenListener and PromptsUserForPermissions.
 */
package com.dranoza.dranoza.ui.drive;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Polygon;
import com.tsongkha.spinnerdatepicker.BirthdatePickerDialog;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.events.CancelFailure;
import com.dranoza.dranoza.events.CancelRequest;
import com.dranoza.dranoza.events.FloatingRideCanceled;
import com.dranoza.dranoza.events.FloatingRideEnded;
import com.dranoza.dranoza.events.FloatingRideStarted;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.BirthdayPickerHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.HomeZoneHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.helpers.ViewHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.PermissionsHelperKt;
import com.dranoza.dranoza.shared.PromptsUserForPermissions;
import com.dranoza.dranoza.shared.RequiresPermissions;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.android.DranozaBottomSheetBehavior;
import com.dranoza.dranoza.ui.book.dialogs.AccountLockedDialogFragment;
import com.dranoza.dranoza.ui.book.dialogs.RegistrationMessageDialogFragment;
import com.dranoza.dranoza.ui.book.dialogs.RetriesRemainingDialogFragment;
import com.dranoza.dranoza.ui.book.trips.tripdetail.EditTripNavigationRequest;
import com.dranoza.dranoza.ui.drive.dialogs.AddressInfoDialog;
import com.dranoza.dranoza.ui.drive.dialogs.CancelHoldDialog;
import com.dranoza.dranoza.ui.drive.dialogs.DoorsUnlockedDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.IgnitionOnEndDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.IgnitionOnLockDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.KeyNotInVehicleDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.OpenDoorEndDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.OpenDoorLockDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.OutOfHomeZoneEndDialogFragment;
import com.dranoza.dranoza.ui.home.ShowSearchScreenListener;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.ui.shared.EndTripDialogFragment;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;

import rx.Observable;

public class DriveFragment extends BaseFragment implements OnMapReadyCallback, BirthdatePickerDialog.OnBirthdateSetListener, PromptsUserForPermissions, VehicleActionsView {

    public static final String VEHICLE_PICKED_UP = "vehicle_picked_up";
    public static final String RESERVATION_INFO = "reservation";
    public static final String LOCATION_NAME = "locationName";

    private static final String TAG = "DriveFragment";

    /**
     * Passed to bestLastKnownPosition in viewHomeZones as the accuracy bound for a last-known fix
     * that may be included when framing the home zone.
     */
    private static final int ACCURACY_FOR_ZONE = 100;
    /**
     * Delay before disableActionButtons runs after notifyActionStarted. enableCarCommandsUi
     * removes it, so an action that completes within 1000 ms never disables the controls.
     */
    private static final int DISABLE_BLE_BUTTONS_DELAY_MILLIS = 1000;

    /**
     * Values for snackbarDelay in milliseconds: showNonFloatingDriveScreen uses 100, and
     * showFloatingTripDriveScreen and the initial value use 1000.
     */
    private static final int ROUND_TRIP_SNACKBAR_DELAY = 100;
    /**
     * The trip summary is started through the activity, so a result carrying this code is
     * delivered to the host activity rather than to this fragment.
     */
    private static final int TRIP_FINISHED_REQUEST_CODE = 1005;
    private static final int FLOATING_SNACKBAR_DELAY = 1000;

    /**
     * Request code for the system prompt to turn on Bluetooth, started from doTryEnableBluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 101;

    /**
     * Fixed tags under which the retries and account-locked dialogs are added to the child
     * fragment manager.
     */
    static final String RETRIES_REMAINING_DIALOG_TAG = "retries_remaining";
    static final String ACCOUNT_LOCKED_DIALOG_TAG = "account_locked";

    /**
     * Butter Knife assigns these view fields in onCreateView and releases them in onDestroyView,
     * so they are usable only between those two calls.
     */
    @BindView(R.id.loading_indicator)
    ProgressBar loadingIndicator;

    @BindView(R.id.drive_lock_button)
    ImageButton driveLockButton;
    @BindView(R.id.drive_honk_button)
    ImageButton driveHonkButton;
    @BindView(R.id.drive_unlock_button)
    ImageButton driveUnlockButton;
    @BindView(R.id.drive_lock_label)
    TextView driveLockLabel;
    @BindView(R.id.drive_honk_label)
    TextView driveHonkLabel;
    @BindView(R.id.drive_unlock_label)
    TextView driveUnlockLabel;
    @BindView(R.id.drive_layout)
    ViewGroup driveLayout;

    @BindView(R.id.pickup_layout)
    ViewGroup pickupLayout;
    @BindView(R.id.pickup_unlock_button)
    ImageButton pickupUnlockButton;
    @BindView(R.id.pickup_honk_button)
    ImageButton pickupHonkButton;
    @BindView(R.id.pickup_unlock_label)
    TextView pickupUnlockLabel;
    @BindView(R.id.pickup_honk_label)
    TextView pickupHonkLabel;

    @Inject ImageHelper imageHelper;

    @BindView(R.id.pickup_vehicle_image)
    ImageView pickupVehicleImageView;
    @BindView(R.id.pickup_vehicle_name)
    TextView pickupVehicleName;
    @BindView(R.id.pickup_vehicle_color)
    TextView pickupVehicleColor;
    @BindView(R.id.pickup_license_plate)
    TextView pickupLicensePlate;

    @BindView(R.id.drive_vehicle_image)
    ImageView driveVehicleImageView;
    @BindView(R.id.drive_vehicle_name)
    TextView driveVehicleName;
    @BindView(R.id.drive_vehicle_color)
    TextView driveVehicleColor;
    @BindView(R.id.drive_license_plate)
    TextView driveLicensePlate;

    @BindView(R.id.reservation_held_text)
    TextView pickupReservationHeldText;
    @BindView(R.id.reservation_address)
    TextView pickupReservationAddress;

    @BindView(R.id.drive_report_button)
    ImageView driveReportButton;
    @BindView(R.id.drive_report_label)
    TextView driveReportLabel;
    @BindView(R.id.pickup_report_button)
    ImageView pickUpReportButton;
    @BindView(R.id.pickup_report_label)
    TextView pickUpReportLabel;

    @BindView(R.id.pickup_caret)
    ImageView pickupCaret;
    @BindView(R.id.drive_caret)
    ImageView driveCaret;

    /**
     * Although bound to the pickup drop-off separator id, this view is the peek-height anchor for
     * the floating drive sheet in initialiseBottomSheetForDrive.
     */
    @BindView(R.id.pickup_drop_off_separator)
    View driveDropOffSeparator;
    @BindView(R.id.pickup_details)
    View pickupDetails;

    /**
     * Peek-height anchor for the round-trip drive sheet. It is made visible together with the
     * other round-trip views in setRoundTripElementsVisible.
     */
    @BindView(R.id.round_trip_remaining)
    View remainingSeparator;
    @BindView(R.id.round_trip_start_end)
    TextView startEndTimesLabel;
    @BindView(R.id.round_trip_end)
    TextView endTime;

    @Inject MapHelper mapHelper;

    @Inject TimeHelper timeHelper;

    @Inject MapLocationsManager locationsManager;

    @Inject LocationHelper locationHelper;

    @Inject FormatHelper formatHelper;

    @BindView(R.id.locate_me_button)
    ImageButton locateMeButton;

    @BindView(R.id.map_parking_location_title)
    TextView locationTitle;

    /**
     * Created in onCreate, which runs on the main thread, so every runnable posted to it runs on
     * the UI thread.
     */
    Handler handler;

    /**
     * Null until onMapReady passes through initializeMap. Code that uses it either checks for null
     * or runs after the map is ready.
     */
    GoogleMap map;

    @Inject HomeZoneHelper homeZoneHelper;
    /**
     * Polygons currently drawn for the home zone. They are kept so showHomeZone can remove the
     * previous set before drawing again.
     */
    private Collection<Polygon> homeZonePolygons;

    @Inject DriveFragmentPresenter driveFragmentPresenter;

    @Inject Provider<ParkingRulesWidget> parkingRulesWidgetProvider;

    @BindView(R.id.location_text)
    TextView locationText;

    @BindView(R.id.parking_rules_text)
    TextView parkingRulesText;

    @Inject RideNotificationManager rideNotificationManager;

    @Inject AppNavigationHelper appNavigationHelper;
    @Inject DialerHelper dialerHelper;
    @Inject BirthdayPickerHelper birthdayPickerDialogHelper;
    @Inject PermissionsHelper permissionsHelper;

    @BindView(R.id.extend_trip) View extendTripView;
    /**
     * The birthdate most recently picked. It is passed back to the picker as its starting value
     * the next time verifyBirthdate runs.
     */
    private LocalDate birthdate;

    private Unbinder unbinder;

    ViewGroup bottomSheet;

    /**
     * Assigned only by initialiseBottomSheet. onCaretClicked therefore relies on one of the
     * show-screen methods having already run.
     */
    DranozaBottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    private DriveSheetCallback driveSheetCallback;

    /**
     * Delay before a pending lock, unlock or honk snackbar appears. The show-screen methods switch
     * it between the floating and round-trip values.
     */
    private int snackbarDelay = FLOATING_SNACKBAR_DELAY;
    /**
     * The runnables live in final fields so the exact instance posted to the handler can later be
     * passed to removeCallbacks. A fresh lambda at removal time would not match the posted one.
     */
    private final Runnable showLockingSnackbar = () -> DriveFragment.this.showSnackbar(R.string.locking_pending_message,0, null);
    private final Runnable showUnlockingSnackbar = () -> DriveFragment.this.showSnackbar(R.string.unlocking_pending_message, 0, null);
    private final Runnable showHonkingSnackbar = () -> DriveFragment.this.showSnackbar(R.string.honking_pending_message, 0, null);
    private final Runnable disableActionButtons = () -> DriveFragment.this.disableCarCommandsUi();

    /**
     * Both stay empty until the presenter calls addMarkers(GeoPosition, GeoPosition). A null
     * position passed there becomes empty, not null.
     */
    private Optional<GeoPosition> pickUpPosition = Optional.empty();
    private Optional<GeoPosition> dropOffPosition = Optional.empty();

    public DriveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses an existing handler, so runnables already posted to it remain cancellable with
        // the same instance.
        if (handler == null)
            handler = new Handler();

        // The view must be registered before onResume calls driveFragmentPresenter.resume, because
        // the presenter reports back through this fragment.
        driveFragmentPresenter.setView(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStart() {
        super.onStart();

        // On the first start the map is still null, so this does nothing and initializeMap enables
        // the location layer later. On later starts it re-applies the layer if location permission
        // has since been granted.
        enableMyLocation(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Controls start disabled and are enabled only when the presenter or a show-screen method
        // turns them on.
        disableCarCommandsUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Controls are disabled and the spinner shown before the presenter resumes, so the
        // presenter's callbacks decide when both come back.
        disableCarCommandsUi();
        notifyBusy();

        driveFragmentPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A null token removes every pending snackbar and the delayed disable, so none of them
        // fires while the fragment is paused.
        handler.removeCallbacksAndMessages(null);

        driveFragmentPresenter.suspend();
    }

    @Override
    public void onStop() {
        hideToolbarButton();

        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setIndoorEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // No trip or a non-floating trip gets the plain map with pickup and drop-off markers. A
        // floating trip gets the home zone and, before pickup, a marker for the vehicle.
        if (getTrip() == null || !getTrip().isFloating()) {
            initializeMap(googleMap);
            addMarkers();
        }
        else {
            initializeMapForFloating(googleMap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void promptForBle() {
        Log.d(TAG, "promptForBle() called");

        // Tapping the snackbar action runs doTryEnableBluetooth, which disables the controls and
        // opens the system Bluetooth prompt.
        showSnackbar(R.string.bluetooth_is_required, R.string.enable, this::doTryEnableBluetooth);
    }

    @Override
    public void enableCarCommandsUi() {
        // Removing the pending disable first stops it from turning the controls off again after
        // they have just been enabled.
        handler.removeCallbacks(disableActionButtons);
        setActionControlsEnabled(true);
        hideNotification();
    }

    @Override
    public void setActionControlsEnabled(boolean enabled) {
        // Requests to enable are ignored while the presenter reports an operation in progress, but
        // disabling always applies. Enabling also hides the loading spinner, and the toolbar
        // button follows the same flag as the buttons.
        if (enabled && driveFragmentPresenter.isOperationInProgress())
            return;

        if (enabled)
            notifyNoLongerBusy();

        enableEndTripButton(enabled);
        enableUnlockUi(enabled);
        enableLockUi(enabled);
        enableHonkUi(enabled);
    }

    @Override
    public void enableLockUi(boolean enabled) {
        driveLockButton.setEnabled(enabled);
        driveLockLabel.setEnabled(enabled);
    }

    @Override
    public void enableUnlockUi(boolean enabled) {
        pickupUnlockButton.setEnabled(enabled);
        pickupUnlockLabel.setEnabled(enabled);
        driveUnlockButton.setEnabled(enabled);
        driveUnlockLabel.setEnabled(enabled);
    }

    @Override
    public void enableHonkUi(boolean enabled) {
        pickupHonkButton.setEnabled(enabled);
        pickupHonkLabel.setEnabled(enabled);
        driveHonkButton.setEnabled(enabled);
        driveHonkLabel.setEnabled(enabled);
    }

    @Override
    public void disableCarCommandsUi() {
        setActionControlsEnabled(false);
    }

    @Override
    public void verifyBirthdate() {
        // The picker opens with the last chosen date, and its result comes back through
        // onBirthdateSet.
        birthdayPickerDialogHelper.showBirthdayPicker(getContext(), this, birthdate);
    }

    @Override
    public void notifyActionStarted() {
        // Controls are disabled only if the action is still running after 1000 ms. Any completion
        // path that calls enableCarCommandsUi removes this runnable first.
        handler.postDelayed(disableActionButtons, DISABLE_BLE_BUTTONS_DELAY_MILLIS);
    }

    @Override
    public void notifyCancelSuccess() {
        // A floating reservation also clears the presenter's trip. In every case the search screen
        // returns, reservation notifications are cancelled and FloatingRideCanceled is posted.
        if (driveFragmentPresenter.isFloating())
            removeReservation();
        notifyNoLongerBusy();

        restoreSearchScreen();
        rideNotificationManager.cancelReservationNotifications();
        post(new FloatingRideCanceled());
    }

    @Override
    public void notifyUnlockSuccess() {
        // The pending "unlocking" snackbar is cancelled first so it cannot appear after the
        // success message.
        stopUnlockingMessage();

        showQuickMessage(getContext().getString(R.string.unlocked));

        enableCarCommandsUi();

        // FloatingRideStarted is posted only while the vehicle has not yet been picked up. The
        // presenter is told about the unlock after this check.
        if (!driveFragmentPresenter.isPickedUp())
            post(new FloatingRideStarted());

        driveFragmentPresenter.vehicleUnlocked();
    }

    @Override
    public void notifyHonkSuccess() {
        stopHonkingMessage();

        showQuickMessage(getContext().getString(R.string.honked));

        enableCarCommandsUi();
    }

    @Override
    public void notifyLockSuccess() {
        stopLockingMessage();

        showQuickMessage(getContext().getString(R.string.locked));

        enableCarCommandsUi();
    }

    @Override
    public void notifyEndSuccess() {

        // The vehicle and reservation id must be read before removeReservation clears the
        // presenter's trip that both come from.
        Vehicle vehicle = getVehicle();
        String reservationId = getTrip().reservationId();

        removeReservation();

        rideNotificationManager.cancelReservationNotifications();
        post(new FloatingRideEnded());

        Intent i = TripSummaryActivity.createTripSummaryIntent(getContext(), reservationId, vehicle);

        // Shares the vehicle image with the summary screen as a scene-transition element, under
        // the transition name from vehicle_image_display_name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                getActivity(),
                driveVehicleImageView,
                getString(R.string.vehicle_image_display_name)
        );
        ActivityCompat.startActivityForResult(getActivity(), i, TRIP_FINISHED_REQUEST_CODE, options.toBundle());
    }

    @Override
    public void notifyActionFailed(int errorMessage) {
        // The controls come back before the error is shown, so the user can retry at once.
        enableCarCommandsUi();
        showMessage(errorMessage);
    }

    @Override
    public void notifyCancelFailure(CancelFailure cancelFailure) {
        // Hides the spinner that cancelReservation showed. The controls are left as they are.
        notifyNoLongerBusy();

        showMessage(cancelFailure.getReason());
    }

    @Override
    public void notifyUnlockFailure(String errorMessage) {
        // Each key-service failure cancels its own pending snackbar, re-enables the controls and
        // shows the error text.
        notifyKeyServiceActionFailure(showUnlockingSnackbar, errorMessage);
    }

    @Override
    public void notifyHonkFailure(String errorMessage) {
        notifyKeyServiceActionFailure(showHonkingSnackbar, errorMessage);
    }

    @Override
    public void notifyLockFailure(String errorMessage) {
        notifyKeyServiceActionFailure(showLockingSnackbar, errorMessage);
    }

    @Override
    public void notifyPenaltyFailure(String message) {
        notifyNoLongerBusy();

        showMessage(message);
    }

    @Override
    public void notifyEndFailure(String message) {
        // Hides the spinner and re-enables the controls so that ending the trip can be tried
        // again.
        notifyNoLongerBusy();

        enableCarCommandsUi();

        showMessage(message);
    }
    @Override
    public void notifyConnectingInProgress() {
        showSnackbar(R.string.connecting_to_the_car, 0, null);
    }

    @Override
    public void notifyUnlockingOperationStarted() {
        // The "unlocking" snackbar appears only if the operation lasts longer than snackbarDelay,
        // for example past 100 ms on a round trip. notifyUnlockSuccess and notifyUnlockFailure
        // remove it.
        handler.postDelayed(showUnlockingSnackbar, snackbarDelay);
    }

    @Override
    public void notifyLockingOperationStarted() {
        handler.postDelayed(showLockingSnackbar, snackbarDelay);
    }

    @Override
    public void notifyHonkingOperationStarted() {
        handler.postDelayed(showHonkingSnackbar, snackbarDelay);
    }

    @Override
    public void hideNotification() {
        // Hides whatever snackbar BaseFragment is showing, including the "connecting" or Bluetooth
        // prompt.
        super.hideSnackbar();
    }

    @Override
    public void notifyBusy() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyNoLongerBusy() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public Observable<Boolean> requestEndTripConfirmationInZone() {
        // Both variants hide the spinner and show EndTripDialogFragment. They return an Observable
        // of the user's answer, and the flag tells the dialog whether the vehicle is in the zone.
        return requestEndTripConfirmationRx(true);
    }

    @Override
    public Observable<Boolean> requestEndTripConfirmation() {
        return requestEndTripConfirmationRx(false);
    }

    @Override
    public void notifyOutOfHomeZone() {
        notifyNoLongerBusy();

        DialogFragment dialog = new OutOfHomeZoneEndDialogFragment();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyKeyNotInVehicle() {
        notifyNoLongerBusy();

        DialogFragment dialog = new KeyNotInVehicleDialogFragment();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyLockOpenDoor() {
        // Unlike the end-trip variants below, the lock-time door and ignition dialogs leave the
        // spinner as it is.
        DialogFragment dialog = new OpenDoorLockDialogFragment();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyLockIgnitionOn() {
        DialogFragment dialog = new IgnitionOnLockDialogFragment();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyEndOpenDoor() {
        notifyNoLongerBusy();

        DialogFragment dialog = new OpenDoorEndDialogFragment();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyEndIgnitionOn() {
        notifyNoLongerBusy();

        DialogFragment dialog = new IgnitionOnEndDialogFragment();

        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyDoorsUnlocked() {
        notifyNoLongerBusy();

        FragmentManager fm = getChildFragmentManager();
        DialogFragment dialog = new DoorsUnlockedDialogFragment();
        dialog.show(fm, null);
    }

    @Override
    public void notifyShowDamageReportButton(boolean isDrive) {
        // The buttons are only ever made visible here. The flag picks the drive or pickup layout's
        // pair.
        if (isDrive) {
            driveReportButton.setVisibility(View.VISIBLE);
            driveReportLabel.setVisibility(View.VISIBLE);
        }
        else {
            pickUpReportButton.setVisibility(View.VISIBLE);
            pickUpReportLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBirthdateSet(LocalDate date) {
        // The date is stored so the picker reopens with it, then forwarded for verification.
        this.birthdate = date;
        driveFragmentPresenter.onBirthdateSet(date);
    }

    /**
     * Delegates to the host activity, which must implement PromptsUserForPermissions, or the cast
     * throws.
     */
    @Override
    public void requestPermissions(RequiresPermissions requiresPermissions, int requestCode, String[] permissions) {
        ((PromptsUserForPermissions) getActivity()).requestPermissions(requiresPermissions, requestCode, permissions);
    }

    @OnClick(R.id.locate_me_button)
    void locateMe() {
        mapHelper.locateMe(map);
    }

    @OnClick({R.id.pickup_caret, R.id.drive_caret})
    void onCaretClicked() {
        // States other than collapsed and expanded, such as dragging or settling, are ignored, so
        // a tap mid-animation does nothing.
        switch (bottomSheetBehavior.getState()) {
            case 4: // collapsed
                expandBottomSheet();
                break;
            case 3: // expanded
                collapseBottomSheet();
                break;
        }
    }

    @OnClick({R.id.pickup_details, R.id.parking_info})
    void onParkingSelected() {
        // A floating trip shows the parking-rules widget and takes a new instance from the
        // provider on each tap. A round trip asks the presenter to open the location details.
        if (driveFragmentPresenter.isFloating()) {
            tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.PARKING_RULES_ACTION);
            parkingRulesWidgetProvider.get().show(getChildFragmentManager());
        }
        else {
            driveFragmentPresenter.showLocationDetails();
        }
    }

    @OnClick({R.id.drive_report_button, R.id.pickup_report_button})
    void onDamageReportClicked() {
        driveFragmentPresenter.reportButtonClicked();
    }

    void goToVehicleReportActivity(Trip trip) {
        appNavigationHelper.goToVehicleReportActivity(getActivity(), trip);
    }

    void showLocationDetails(TripLocation location) {
        appNavigationHelper.goToLocationDetailsActivity(getContext(), location);
    }

    @OnClick(R.id.drive_unlock_button)
    void onUnlockClicked() {
        driveFragmentPresenter.unlockClicked();
    }

    @OnClick(R.id.pickup_unlock_button)
    void onPickUpUnlockClicked() {
        driveFragmentPresenter.pickupUnlockClicked();
    }

    @OnClick(R.id.drive_lock_button)
    void onLockClicked() {
        driveFragmentPresenter.requestLock();
    }

    @OnClick(R.id.drive_honk_button)
    void onHonkClicked() {
        driveFragmentPresenter.requestHonk();
    }

    @OnClick(R.id.pickup_honk_button)
    void onPickupHonkClicked() {
        driveFragmentPresenter.pickupHonkClicked();
    }

    @OnClick(R.id.address)
    void onAddressClicked() {
        tracker.track(Tracker.TrackingContext.RES_HOLD, Tracker.TrackableAction.PICK_UP_ADDRESS_ACTION);
        // The dialog gets the vehicle's position and whatever text the parking_textview subview
        // currently shows.
        AddressInfoDialog dialog = AddressInfoDialog.newInstance(getTrip().vehicle().getPosition(), ViewHelper.getSubviewText(this, R.id.parking_textview));
        dialog.show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.extend_trip)
    void onExtendTripClicked() {
        driveFragmentPresenter.extendTrip();
    }

    void extendTrip(Trip trip) {
        appNavigationHelper.goToUpdateReservationActivity(getActivity(), new EditTripNavigationRequest(trip,"Drive"));
    }

    public void cancelButtonClicked() {
        driveFragmentPresenter.cancelButtonClicked();
    }

    void showCancelHoldDialog(String message) {
        DialogFragment dialog = CancelHoldDialog.newInstance(message);
        dialog.show(getChildFragmentManager(), null);
    }

    public void showRetriesRemainingDialog(String message) {
        // The dialog's retry action reopens the birthday picker through verifyBirthdate.
        DialogFragment dialog = RetriesRemainingDialogFragment.newInstance(message, this::verifyBirthdate);
        dialog.show(getChildFragmentManager(), RETRIES_REMAINING_DIALOG_TAG);
    }

    public void showAccountLockedDialog(String message) {
        // The first action opens the dialer and the second finishes the host activity.
        DialogFragment dialog = AccountLockedDialogFragment.newInstance(
                message,
                () -> dialerHelper.startDialer(getChildFragmentManager()),
                () -> getActivity().finish()
        );
        dialog.show(getChildFragmentManager(), ACCOUNT_LOCKED_DIALOG_TAG);
    }

    /**
     * The current position is used only when location permission is granted and a fix within
     * ACCURACY_FOR_ZONE exists. Otherwise null is passed and the camera fits the included zones
     * alone.
     */
    public void viewHomeZones() {
        // Use the best recent location estimate, if location permission is granted and one is available.
        Optional<GeoPosition> locationEstimate = null;
        GeoPosition currentKnownPosition = null;

        if (permissionsHelper.granted(getContext(), PermissionsHelperKt.locationPermissions())) {
            locationEstimate = locationHelper.bestLastKnownPosition(ACCURACY_FOR_ZONE);

            if (locationEstimate.isPresent())
                currentKnownPosition = locationEstimate.get();
        }

        String[] zones = getTrip().getHomeZone().getIncluded();
        mapHelper.moveCameraToShowAllPolygons(zones, currentKnownPosition, map);
    }

    public Trip getTrip() {
        return driveFragmentPresenter.getTrip();
    }

    public void cancelReservation(String currentReservationId) {
        notifyBusy();
        // The spinner stays up until notifyCancelSuccess or notifyCancelFailure hides it.
        post(new CancelRequest(currentReservationId));
    }

    public void showAllMarkers() {
        locationsManager.showAllMarkers(map);
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation(GoogleMap googleMap) {
        // Requires both a ready map and granted location permission. The locate-me button is then
        // shown only if the location is known well enough.
        if (googleMap != null && permissionsHelper.granted(getContext(), PermissionsHelperKt.locationPermissions())) {
            googleMap.setMyLocationEnabled(true);
            showLocateMeButton();
        }
    }

    @Override
    protected void trackScreenView() {
        super.trackScreenView();

        // The deep-link flag is cleared after one tracked view, so later views count as ordinary
        // visits.
        if (tracker.isFromDriveDeepLink()) {
            tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.VIEWED_DRIVE_SCREEN, EventAttribute.Attribute.getDEEP_LINK_SOURCE());
            tracker.setFromDriveDeepLink(false);
        }
        else {
            tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.VIEWED_DRIVE_SCREEN);
        }
    }

    @SuppressWarnings("squid:S1144")
    String getReservationHeldMessage() {
        String endTime = getReservationHoldEndTime();

        return String.format(getString(R.string.reservation_held_message), endTime);
    }

    String getReservationHoldEndTime() {
        DateTime currentDateTime = timeHelper.getCurrentDateTime();
        // Hold end = now + time to expiry. For example, at 10:00 with 15 minutes left, this
        // formats 10:15 as a local time.
        DateTime futureTime = currentDateTime.plus(getDurationToExpiry());
        return timeHelper.formatTime(futureTime.toLocalTime());
    }

    @SuppressWarnings("squid:S1144")
    void addMarkers(GeoPosition pickUpPosition, GeoPosition dropOffPosition) {
        // Stores the positions, then redraws the markers at once on the current map.
        this.pickUpPosition = Optional.ofNullable(pickUpPosition);
        this.dropOffPosition = Optional.ofNullable(dropOffPosition);

        addMarkers();
    }

    void showNoActiveReservationsFragment() {
        // Replaces everything inside drive_fragment_layout with the no-reservation screen.
        Fragment fragment = NoActiveReservationsFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.drive_fragment_layout, fragment)
                .commit();
    }

    void showDriveRetryFragment(String errorMessage) {
        Fragment fragment = DriveRetryFragment.newInstance(errorMessage);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.drive_fragment_layout, fragment)
                .commit();
    }

    private void showDriveView() {
        pickupLayout.setVisibility(View.GONE);
        driveLayout.setVisibility(View.VISIBLE);
    }

    private void showPickupView() {
        pickupLayout.setVisibility(View.VISIBLE);
        driveLayout.setVisibility(View.GONE);
    }

    void addMap() {
        // The map callback is registered before the fragment is committed, and it arrives in
        // onMapReady once the map exists.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        mapFragment.getMapAsync(this);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.map, mapFragment)
                .commit();
    }

    void changeTitleToDrive() {
        getActivity().setTitle(getString(R.string.drawer_drive));
    }

    private void showLocateMeButton() {
        if (locationHelper.isLocationKnownWellEnoughForLocateMeButton()) {
            locateMeButton.setVisibility(View.VISIBLE);
        }
    }

    private void addMarkers() {
        locationsManager.addPickupAndDropOffMarkers(map, pickUpPosition, dropOffPosition);
    }

    /**
     * The host activity must implement ConfigureToolbar, as in every toolbar call in this class.
     */
    void hideToolbarButton() {
        ((ConfigureToolbar)getHostActivity()).hideToolbarButton();
    }

    private ShowSearchScreenListener getShowSearchScreenListener() {
        return (ShowSearchScreenListener) getActivity();
    }

    private void setRoundTripElementsVisible() {
        endTime.setVisibility(View.VISIBLE);
        startEndTimesLabel.setVisibility(View.VISIBLE);
        extendTripView.setVisibility(View.VISIBLE);
        remainingSeparator.setVisibility(View.VISIBLE);
    }

    void updateEndTime(String endStr) {
        endTime.setText(endStr);
    }

    private void initializeMapForFloating(GoogleMap googleMap) {
        initializeMap(googleMap);

        showHomeZone(googleMap);

        // The vehicle marker appears only before pickup. showFloatingTripDriveScreen clears the
        // markers once the trip is under way.
        if (!driveFragmentPresenter.isPickedUp())
            addMarkerForVehicle();
    }

    private void initializeMap(GoogleMap googleMap) {
        // The map is stored before enableMyLocation and padMap run, since padMap reads the field.
        // driveSheetCallback must already exist, so a show-screen method has to have run before
        // the map is ready.
        map = googleMap;
        enableMyLocation(googleMap);

        map.setIndoorEnabled(false);

        // Padding equals the sheet's current height, which is zero if the sheet has not yet been
        // laid out.
        padMap();

        mapHelper.disableMapToolbar(map);

        driveSheetCallback.setMap(map);
    }

    void centreMap(GeoPosition position) {
        // Calls made before onMapReady are dropped.
        if (map != null)
            mapHelper.animateCameraToLatLng(map, position, true);
    }

    String getLocationName() {
        return driveFragmentPresenter.getLocationName();
    }

    private Observable<Boolean> requestEndTripConfirmationRx(boolean inZone) {
        notifyNoLongerBusy();

        return EndTripDialogFragment.newInstance(inZone).observe(getChildFragmentManager(), "EndTripDialog");
    }

    private void notifyKeyServiceActionFailure(final Runnable actionSnackbar, String errorMessage) {
        actionEnded(actionSnackbar);

        showMessage(errorMessage);
    }

    private void actionEnded(final Runnable actionSnackbar) {
        // Only the matching snackbar runnable is removed. enableCarCommandsUi then also removes
        // the delayed disable.
        if (actionSnackbar != null)
            handler.removeCallbacks(actionSnackbar);

        enableCarCommandsUi();
    }

    private void removeReservation() {
        driveFragmentPresenter.clearTrip();
    }

    private void restoreSearchScreen() {
        getShowSearchScreenListener().showSearchFragment();
    }

    private void stopLockingMessage() {
        handler.removeCallbacks(showLockingSnackbar);
        hideNotification();
    }

    private void stopUnlockingMessage() {
        handler.removeCallbacks(showUnlockingSnackbar);
        hideNotification();
    }

    private void stopHonkingMessage() {
        handler.removeCallbacks(showHonkingSnackbar);
        hideNotification();
    }

    void showPickUpScreen() {
        getActivity().setTitle(getString(R.string.reservation_hold_title));

        showPickupView();

        updatePickUpUi();
        addMarkers();
        initialiseBottomSheetForPickup();

        notifyNoLongerBusy();

        // Requires the trip to carry a hold expiration time, because the Optional is read without
        // a check.
        rideNotificationManager.requestReservationHeldNotification(getTrip().getHoldExpirationTime().get());
    }

    void showFloatingTripDriveScreen() {
        // The presenter is told about the pickup before the screen switches. The markers are
        // cleared, the toolbar shows "end trip", and a ride-in-progress notification is requested.
        driveFragmentPresenter.vehiclePickedUp();

        locationsManager.clearMarkers();
        getActivity().setTitle(getString(R.string.drawer_drive));
        showDriveView();

        snackbarDelay = FLOATING_SNACKBAR_DELAY;

        updateDriveUi();
        setupToolbarButton(R.string.end_trip);
        initialiseBottomSheetForDrive();
        notifyNoLongerBusy();

        rideNotificationManager.requestRideInProgressNotification();
    }

    void showNonFloatingDriveScreen() {
        getActivity().setTitle(getString(R.string.drawer_drive));
        showDriveView();

        // Round trips show pending snackbars after 100 ms instead of 1000 ms.
        snackbarDelay = ROUND_TRIP_SNACKBAR_DELAY;

        setRoundTripElementsVisible();
        updateDriveUi();

        parkingRulesText.setText(R.string.location_details);

        initialiseBottomSheetForRoundTripDrive();

        notifyNoLongerBusy();
    }

    private void initialiseBottomSheetForPickup() {
        // bottomSheet must be set before initialiseBottomSheet, which builds the behaviour from
        // this field.
        bottomSheet = pickupLayout;
        initialiseBottomSheet(pickupDetails);
    }

    private void initialiseBottomSheetForDrive() {
        bottomSheet = driveLayout;
        initialiseBottomSheet(driveDropOffSeparator);
    }

    private void initialiseBottomSheetForRoundTripDrive() {
        bottomSheet = driveLayout;
        initialiseBottomSheet(remainingSeparator);
    }

    private void expandBottomSheet() {
        // 3 is the expanded state and 4 the collapsed state, matching onCaretClicked and
        // updateBottomSheet.
        bottomSheetBehavior.setState(3);
    }

    private void collapseBottomSheet() {
        bottomSheetBehavior.setState(4);
    }

    private void doTryEnableBluetooth(View ignored) {
        // Controls stay disabled while the system Bluetooth prompt is open.
        setActionControlsEnabled(false);
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    private Vehicle getVehicle() {
        return getTrip().vehicle();
    }

    void setLocationText(String name) {
        locationText.setText(name);
    }

    void showRegistrationMessageDialog(String warningText) {
        DialogFragment dialog = RegistrationMessageDialogFragment.newInstance(warningText);
        dialog.show(getChildFragmentManager(), "REGISTRATION_MESSAGE_DIALOG_TAG");
    }

    private void showHomeZone(GoogleMap googleMap) {
        if (homeZonePolygons != null) {
            homeZoneHelper.clearHomeZone(homeZonePolygons);
        }

        homeZonePolygons = homeZoneHelper.addHomeZoneToMap(googleMap, getTrip().getHomeZone());
    }

    private void addMarkerForVehicle() {
        // A one-element list holding the trip's vehicle. Selecting the closest marker then selects
        // that vehicle's marker.
        LinkedList markerList = new LinkedList<>(Collections.singletonList(getVehicle()));
        locationsManager.addMarkers(map, markerList);
        locationsManager.selectClosestMarker();
    }

    private Duration getDurationToExpiry() {
        return timeHelper.calculateTimeFromNowToDate(getTrip().getHoldExpirationTime().get());
    }

    private void initialiseBottomSheet(View viewToAlignTo) {
        // The behaviour is rebuilt each time a screen is set up, and a new DriveSheetCallback
        // receives the map, which may still be null until initializeMap calls setMap.
        bottomSheetBehavior = DranozaBottomSheetBehavior.from(bottomSheet, false);

        driveSheetCallback = new DriveSheetCallback(driveFragmentPresenter, bottomSheetBehavior, mapHelper, map);

        // Posting waits until the sheet is laid out, so getY returns the anchor's real offset. For
        // example, an anchor at y = 240 px leaves the top 240 px visible when collapsed.
        bottomSheet.post(() -> {
                    bottomSheetBehavior.setPeekHeight((int) viewToAlignTo.getY());

                    expandBottomSheet();

                    // The callback is attached only after the initial expand is requested.
                    bottomSheetBehavior.setBottomSheetCallback(driveSheetCallback);
                });
    }

    /**
     * Any other state leaves both caret icons unchanged.
     */
    void updateBottomSheet(int newState) {
        // Collapsed (4): the drawer can be expanded; expanded (3): the drawer can be collapsed.
        if (newState == 4) {
            pickupCaret.setImageResource(R.drawable.drawer_triangle_up);
            driveCaret.setImageResource(R.drawable.drive_triangle_up);
        }
        else if (newState == 3) {
            pickupCaret.setImageResource(R.drawable.drawer_triangle_down);
            driveCaret.setImageResource(R.drawable.drive_triangle_down);
        }
    }

    private void updatePickUpUi() {
        updateCommonUi(false);

        pickupReservationHeldText.setText(getReservationHeldMessage());
        // An empty location name shows the on-street parking text instead.
        pickupReservationAddress.setText(getLocationName().isEmpty() ? getString(R.string.on_street_parking) : getLocationName());

        setupToolbarButton(R.string.cancel);
    }

    private void updateDriveUi() {
        updateCommonUi(true);

        // Enabling goes through the in-progress check, so controls stay off while an operation is
        // still running.
        setActionControlsEnabled(true);
    }

    /**
     * Shows the toolbar button with the given label and enables it. Later,
     * setActionControlsEnabled toggles it together with the vehicle buttons.
     */
    private void setupToolbarButton(int resId) {
        ((ConfigureToolbar)getHostActivity()).showToolbarButton(resId);
        ((ConfigureToolbar)getHostActivity()).enableToolbarButton(true);
    }

    private void enableEndTripButton(boolean enabled) {
        ((ConfigureToolbar)getHostActivity()).enableToolbarButton(enabled);
    }

    private void padMap() {
        // Skipped until both the map and the sheet exist. The bottom padding equals the sheet's
        // height.
        if (map != null && bottomSheet != null)
            mapHelper.setBottomPadding(map, bottomSheet.getHeight());
    }

    /**
     * Groups one layout's four vehicle views so setVehicleAttributes can fill the pickup or drive
     * set with the same code.
     */
    private class VehicleAttributesView {
        private final ImageView vehicleImage;
        private final TextView vehicleName;
        private final TextView vehicleColor;
        private final TextView licencePlateView;

        VehicleAttributesView(ImageView vehicleImage, TextView vehicleName, TextView vehicleColor, TextView licencePlateView) {
            this.vehicleImage = vehicleImage;
            this.vehicleName = vehicleName;
            this.vehicleColor = vehicleColor;
            this.licencePlateView = licencePlateView;
        }
    }

    private void updateCommonUi(boolean updatingForDrive) {
        VehicleAttributesView vehicleAttributesView = updatingForDrive
                ? new VehicleAttributesView(driveVehicleImageView, driveVehicleName, driveVehicleColor, driveLicensePlate)
                : new VehicleAttributesView(pickupVehicleImageView, pickupVehicleName, pickupVehicleColor, pickupLicensePlate);

        setVehicleAttributes(vehicleAttributesView);

        // Tells the presenter which screen is now shown, after the vehicle details have been
        // filled in.
        driveFragmentPresenter.screenShown(updatingForDrive);
    }

    private void setVehicleAttributes(VehicleAttributesView vehicleAttributesView) {
        Vehicle vehicle = driveFragmentPresenter.getVehicle();

        vehicleAttributesView.vehicleColor.setText(vehicle.getColor());
        // The full vehicle name is set as a spannable buffer, so formatting from
        // formatSpannableFullVehicleName is kept.
        vehicleAttributesView.vehicleName.setText(formatHelper.formatSpannableFullVehicleName(vehicle), TextView.BufferType.SPANNABLE);

        setLicencePlate(vehicleAttributesView.licencePlateView, vehicle.getLicensePlate());

        // The placeholder is shown until the vehicle image loads.
        imageHelper.loadImage(vehicleAttributesView.vehicleImage, vehicle.getImageUrl(), R.drawable.vehicle_placeholder_large);
    }

    private void setLicencePlate(TextView licencePlateView, String licencePlate) {
        // An empty plate hides the view. A non-empty plate sets the text but does not make a
        // hidden view visible again.
        if (licencePlate.isEmpty())
            licencePlateView.setVisibility(View.GONE);
        else
            licencePlateView.setText(licencePlate);
    }

    public interface RetryDriveFragmentListener {
        void retryDriveFragment();
    }

    /**
     * Toolbar contract the host activity must implement: show a labelled button, enable or disable
     * it, and hide it.
     */
    public interface ConfigureToolbar {
        void hideToolbarButton();

        void enableToolbarButton(boolean enabled);

        void showToolbarButton(int textId);
    }
}
