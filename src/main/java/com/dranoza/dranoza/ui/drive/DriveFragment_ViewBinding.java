/*
 * Connects the drive screen's layout to DriveFragment. The constructor looks up each required
 * child of the source view by id, casts it to the type of the fragment field and stores it there.
 * It also attaches debounced click listeners that forward taps to the fragment's handler methods.
 * Each view that gets a listener is also kept in a field of this object so that unbind can detach
 * it later. unbind works once after construction, clearing the fragment's fields and then the
 * listeners; a second call throws.
 */
package com.dranoza.dranoza.ui.drive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;

public class DriveFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment that receives the bound views. It is set in the constructor and nulled by unbind,
     * and unbind uses that null to detect a repeated call.
     */
    private DriveFragment target;

    /**
     * Each of these fields holds one view that has a click listener, so unbind can remove the
     * listener after the fragment's fields are cleared. Views bound only as fragment fields, such
     * as the labels and text views, are not kept here.
     */
    private View pickupCaretView;
    private View pickupHonkButtonView;
    private View pickupUnlockButtonView;
    private View pickUpReportButtonView;
    private View pickupReservationAddressView;
    private View driveLockButtonView;
    private View driveUnlockButtonView;
    private View driveHonkButtonView;
    private View driveReportButtonView;
    private View driveCaretView;
    private View extendTripTextView;
    private View parkingRulesTextView;
    private View locateMeButtonView;

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes construction
     * fail instead of leaving a null field. The quoted description names the field and method
     * involved and appears in that failure's message. Binding runs in this order: the loading
     * indicator and the two panel containers, then the pick-up panel, then the drive panel, then
     * trip times, location, parking and the locate button.
     */
    public DriveFragment_ViewBinding(final DriveFragment target, View source)
    {
        this.target = target;

        // Shared holder, overwritten at each lookup. This is why each view that gets a listener is
        // copied into its own field right after it is found, before the next lookup replaces it.
        View view;
        // The loading indicator id is resolved through the R class imported at the top, while
        // every id below is written with the fully qualified application R class. Both must
        // resolve to ids present in the source view's hierarchy.
        view = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
        target.loadingIndicator = Utils.castView(view, R.id.loading_indicator, "field 'loadingIndicator'",
                ProgressBar.class);
        // Both panel containers are bound as plain ViewGroup, so any container class used in the
        // layout passes the cast.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_layout, "field 'pickupLayout'");
        target.pickupLayout = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_layout, "field 'pickupLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_layout, "field 'driveLayout'");
        target.driveLayout = Utils.castView(view, com.dranoza.dranoza.R.id.drive_layout, "field 'driveLayout'", ViewGroup.class);
        // The pick-up caret is both a field and a click target. castView checks that it is an
        // ImageView, while the listener is attached to the same view before the cast.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pickup_caret, "field 'pickupCaret' and method 'onCaretClicked'");
        target.pickupCaret = Utils.castView(view, com.dranoza.dranoza.R.id.pickup_caret, "field 'pickupCaret'", ImageView.class);
        pickupCaretView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has dispatched
        // the current one, so a rapid double tap calls the handler once. The anonymous class
        // captures the final constructor parameter target, not the field, so it would keep
        // reaching the fragment after unbind nulls the field; unbind therefore also removes the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onCaretClicked();
            }
        });
        // pickupDetails is stored as a plain View with no cast, as are driveDropOffSeparator,
        // extendTripView and remainingSeparator further down, so their layout class is
        // unconstrained.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_pick_up_details, "field 'pickupDetails'");
        target.pickupDetails = view;
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_pick_up_image, "field 'pickupVehicleImageView'");
        target.pickupVehicleImageView = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_pick_up_image, "field 'pickupVehicleImageView'",
                ImageView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_pick_up_name, "field 'pickupVehicleName'");
        target.pickupVehicleName = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_pick_up_name, "field 'pickupVehicleName'",
                TextView.class);
        // The pick-up panel has honk and unlock actions, each made of a clickable ImageButton plus
        // a separate label TextView bound right after it.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_honk_button, "field 'pickupHonkButton' and method 'onPickupHonkClicked'");
        target.pickupHonkButton = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_honk_button, "field 'pickupHonkButton'",
                ImageButton.class);
        pickupHonkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onPickupHonkClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_honk_label, "field 'pickupHonkLabel'");
        target.pickupHonkLabel = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_honk_label, "field 'pickupHonkLabel'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_unlock_button, "field 'pickupUnlockButton' and method 'onPickUpUnlockClicked'");
        target.pickupUnlockButton = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_unlock_button, "field 'pickupUnlockButton'",
                ImageButton.class);
        pickupUnlockButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onPickUpUnlockClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_unlock_label, "field 'pickupUnlockLabel'");
        target.pickupUnlockLabel = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_unlock_label, "field 'pickupUnlockLabel'",
                TextView.class);
        // Color and license plate for the pick-up panel are display-only TextViews with no
        // listener.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pickup_vehicle_color_textview, "field 'pickupVehicleColor'");
        target.pickupVehicleColor = Utils.castView(view, com.dranoza.dranoza.R.id.pickup_vehicle_color_textview, "field 'pickupVehicleColor'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pickup_vehicle_license_plate, "field 'pickupLicensePlate'");
        target.pickupLicensePlate = Utils.castView(view, com.dranoza.dranoza.R.id.pickup_vehicle_license_plate,
                "field 'pickupLicensePlate'", TextView.class);
        // This report button and the drive panel's report button both call onDamageReportClicked,
        // so that handler cannot tell which panel the tap came from.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_report_button, "field 'pickUpReportButton' and method 'onDamageReportClicked'");
        target.pickUpReportButton = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_report_button, "field 'pickUpReportButton'",
                ImageView.class);
        pickUpReportButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onDamageReportClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.pick_up_report_label, "field 'pickUpReportLabel'");
        target.pickUpReportLabel = Utils.castView(view, com.dranoza.dranoza.R.id.pick_up_report_label, "field 'pickUpReportLabel'",
                TextView.class);
        // The reservation-held text is display-only and has no listener.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.reservation_held_textview, "field 'pickupReservationHeldText'");
        target.pickupReservationHeldText = Utils.castView(view, com.dranoza.dranoza.R.id.reservation_held_textview,
                "field 'pickupReservationHeldText'", TextView.class);
        // The pick-up address uses the parking_textview id and forwards taps to onAddressClicked.
        // The drive panel's parking_text id, bound later to parkingRulesText, is a different view.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.parking_textview, "field 'pickupReservationAddress' and method 'onAddressClicked'");
        target.pickupReservationAddress = Utils.castView(view, com.dranoza.dranoza.R.id.parking_textview,
                "field 'pickupReservationAddress'", TextView.class);
        pickupReservationAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onAddressClicked();
            }
        });
        // From here on the views belong to the drive panel, which offers lock, unlock, honk and
        // report actions, each with its own label.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_drive_image, "field 'driveVehicleImageView'");
        target.driveVehicleImageView = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_drive_image, "field 'driveVehicleImageView'",
                ImageView.class);
        // Lock exists only in the drive panel; the pick-up panel above has no lock button.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_lock_button, "field 'driveLockButton' and method 'onLockClicked'");
        target.driveLockButton = Utils.castView(view, com.dranoza.dranoza.R.id.drive_lock_button, "field 'driveLockButton'",
                ImageButton.class);
        driveLockButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onLockClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_lock_label, "field 'driveLockLabel'");
        target.driveLockLabel = Utils.castView(view, com.dranoza.dranoza.R.id.drive_lock_label, "field 'driveLockLabel'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_unlock_button, "field 'driveUnlockButton' and method 'onUnlockClicked'");
        target.driveUnlockButton = Utils.castView(view, com.dranoza.dranoza.R.id.drive_unlock_button, "field 'driveUnlockButton'",
                ImageButton.class);
        driveUnlockButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onUnlockClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_unlock_label, "field 'driveUnlockLabel'");
        target.driveUnlockLabel = Utils.castView(view, com.dranoza.dranoza.R.id.drive_unlock_label, "field 'driveUnlockLabel'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_honk_button, "field 'driveHonkButton' and method 'onHonkClicked'");
        target.driveHonkButton = Utils.castView(view, com.dranoza.dranoza.R.id.drive_honk_button, "field 'driveHonkButton'",
                ImageButton.class);
        driveHonkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onHonkClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_honk_label, "field 'driveHonkLabel'");
        target.driveHonkLabel = Utils.castView(view, com.dranoza.dranoza.R.id.drive_honk_label, "field 'driveHonkLabel'",
                TextView.class);
        // Shares onDamageReportClicked with the pick-up report button.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_report_button, "field 'driveReportButton' and method 'onDamageReportClicked'");
        target.driveReportButton = Utils.castView(view, com.dranoza.dranoza.R.id.drive_report_button, "field 'driveReportButton'",
                ImageView.class);
        driveReportButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onDamageReportClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_report_label, "field 'driveReportLabel'");
        target.driveReportLabel = Utils.castView(view, com.dranoza.dranoza.R.id.drive_report_label, "field 'driveReportLabel'",
                TextView.class);
        // The drive caret shares onCaretClicked with the pick-up caret, so that handler receives
        // no hint of which caret was tapped.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drive_caret, "field 'driveCaret' and method 'onCaretClicked'");
        target.driveCaret = Utils.castView(view, com.dranoza.dranoza.R.id.drive_caret, "field 'driveCaret'", ImageView.class);
        driveCaretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onCaretClicked();
            }
        });
        // These drive-panel ids have no drive prefix, unlike their pick-up counterparts, so the
        // two panels are told apart by field name rather than by id.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_name, "field 'driveVehicleName'");
        target.driveVehicleName = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_name, "field 'driveVehicleName'", TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_license_plate, "field 'driveLicensePlate'");
        target.driveLicensePlate = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_license_plate, "field 'driveLicensePlate'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.vehicle_color_textview, "field 'driveVehicleColor'");
        target.driveVehicleColor = Utils.castView(view, com.dranoza.dranoza.R.id.vehicle_color_textview, "field 'driveVehicleColor'",
                TextView.class);
        // Separators are bound as plain views.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.drop_off_separator, "field 'driveDropOffSeparator'");
        target.driveDropOffSeparator = view;
        // endTime and startEndTimesLabel show the trip times as display-only text.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.end_time, "field 'endTime'");
        target.endTime = Utils.castView(view, com.dranoza.dranoza.R.id.end_time, "field 'endTime'", TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.start_end_times_label, "field 'startEndTimesLabel'");
        target.startEndTimesLabel = Utils.castView(view, com.dranoza.dranoza.R.id.start_end_times_label, "field 'startEndTimesLabel'",
                TextView.class);
        // extendTripView is a plain View field that is still clickable; its listener view is kept
        // in extendTripTextView.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.extend_trip_text, "field 'extendTripView' and method 'onExtendTripClicked'");
        target.extendTripView = view;
        extendTripTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onExtendTripClicked();
            }
        });
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.remaining_separator, "field 'remainingSeparator'");
        target.remainingSeparator = view;
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.location_title, "field 'locationTitle'");
        target.locationTitle = Utils.castView(view, com.dranoza.dranoza.R.id.location_title, "field 'locationTitle'",
                TextView.class);
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.location_text, "field 'locationText'");
        target.locationText = Utils.castView(view, com.dranoza.dranoza.R.id.location_text, "field 'locationText'",
                TextView.class);
        // parkingRulesText is a TextView that also acts as a button, forwarding taps to
        // onParkingSelected.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.parking_text, "field 'parkingRulesText' and method 'onParkingSelected'");
        target.parkingRulesText = Utils.castView(view, com.dranoza.dranoza.R.id.parking_text, "field 'parkingRulesText'",
                TextView.class);
        parkingRulesTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onParkingSelected();
            }
        });
        // The locate button is the last binding; its handler is locateMe, which does not follow
        // the onXxxClicked naming of the others.
        view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.locateMeButton, "field 'locateMeButton' and method 'locateMe'");
        target.locateMeButton = Utils.castView(view, com.dranoza.dranoza.R.id.locateMeButton, "field 'locateMeButton'",
                ImageButton.class);
        locateMeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.locateMe();
            }
        });
    }

    /**
     * Reads target and nulls the field before touching anything else, so a second call throws
     * IllegalStateException and changes nothing. It then clears every fragment view field, and
     * finally detaches and drops each listener view.
     */
    @Override
    public void unbind()
    {
        DriveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every fragment field assigned in the constructor is nulled here. Any new binding must be
        // added in both places, or the fragment keeps a reference to a view from the destroyed
        // layout.
        target.loadingIndicator = null;
        target.pickupLayout = null;
        target.driveLayout = null;
        target.pickupCaret = null;
        target.pickupDetails = null;
        target.pickupVehicleImageView = null;
        target.pickupVehicleName = null;
        target.pickupHonkButton = null;
        target.pickupHonkLabel = null;
        target.pickupUnlockButton = null;
        target.pickupUnlockLabel = null;
        target.pickupVehicleColor = null;
        target.pickupLicensePlate = null;
        target.pickUpReportButton = null;
        target.pickUpReportLabel = null;
        target.pickupReservationHeldText = null;
        target.pickupReservationAddress = null;
        target.driveVehicleImageView = null;
        target.driveLockButton = null;
        target.driveLockLabel = null;
        target.driveUnlockButton = null;
        target.driveUnlockLabel = null;
        target.driveHonkButton = null;
        target.driveHonkLabel = null;
        target.driveReportButton = null;
        target.driveReportLabel = null;
        target.driveCaret = null;
        target.driveVehicleName = null;
        target.driveLicensePlate = null;
        target.driveVehicleColor = null;
        target.driveDropOffSeparator = null;
        target.endTime = null;
        target.startEndTimesLabel = null;
        target.extendTripView = null;
        target.remainingSeparator = null;
        target.locationTitle = null;
        target.locationText = null;
        target.parkingRulesText = null;
        target.locateMeButton = null;

        // Listeners must be detached because each one holds the fragment through the captured
        // constructor parameter. Without this, a click after unbind would still call the
        // fragment's handler. The listener fields are nulled right after, so this object stops
        // referring to the views.
        pickupCaretView.setOnClickListener(null);
        pickupCaretView = null;
        pickupHonkButtonView.setOnClickListener(null);
        pickupHonkButtonView = null;
        pickupUnlockButtonView.setOnClickListener(null);
        pickupUnlockButtonView = null;
        pickUpReportButtonView.setOnClickListener(null);
        pickUpReportButtonView = null;
        pickupReservationAddressView.setOnClickListener(null);
        pickupReservationAddressView = null;
        driveLockButtonView.setOnClickListener(null);
        driveLockButtonView = null;
        driveUnlockButtonView.setOnClickListener(null);
        driveUnlockButtonView = null;
        driveHonkButtonView.setOnClickListener(null);
        driveHonkButtonView = null;
        driveReportButtonView.setOnClickListener(null);
        driveReportButtonView = null;
        driveCaretView.setOnClickListener(null);
        driveCaretView = null;
        extendTripTextView.setOnClickListener(null);
        extendTripTextView = null;
        parkingRulesTextView.setOnClickListener(null);
        parkingRulesTextView = null;
        locateMeButtonView.setOnClickListener(null);
        locateMeButtonView = null;
    }
}
