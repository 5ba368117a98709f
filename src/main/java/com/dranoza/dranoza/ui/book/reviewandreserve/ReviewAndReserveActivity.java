/*
 * Shows the last screen of booking a vehicle and acts as the view half of a presenter pair.
 * onCreate reads the search selection from the launching intent, restores any drop-off location
 * and memo from saved state, attaches itself to the presenter before passing it the data, and sets
 * up an empty availability grid. The presenter then drives the screen through the contract
 * methods: one setup method per service type, plus cost, availability, picker, dialog and result
 * callbacks. Taps on the rows are forwarded to the presenter or used to open other screens.
 * Results from the drop-off, location search and memo screens come back through onActivityResult.
 * Four fields carry state between these paths: selectionDetails, dropOffLocationDetails, memoText
 * and birthdate. They decide what the rows show, whether Confirm is enabled and what
 * createReservationData sends.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tsongkha.spinnerdatepicker.BirthdatePickerDialog;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.BirthdayPickerHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.SearchLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.StartOrEnd;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.DateTimePickerHelper;
import com.dranoza.dranoza.ui.book.LocalDatePickerDialog;
import com.dranoza.dranoza.ui.book.LocalTimePickerDialog;
import com.dranoza.dranoza.ui.book.availability.AvailabilityGridScrollTracker;
import com.dranoza.dranoza.ui.book.availability.HorizontalLayoutManager;
import com.dranoza.dranoza.ui.book.availability.ReservationActionFailedDialog;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityAdapter;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityItem;
import com.dranoza.dranoza.ui.book.dialogs.AccountLockedDialogFragment;
import com.dranoza.dranoza.ui.book.dialogs.RegistrationMessageDialogFragment;
import com.dranoza.dranoza.ui.book.dialogs.RetriesRemainingDialogFragment;
import com.dranoza.dranoza.ui.estimate.EstimateDetails;
import com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity;
import com.dranoza.dranoza.ui.shared.BaseActivity;
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity;
import com.dranoza.dranoza.widgets.ScreenListItem;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_CREATE_MEMO;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_SELECTED_DROP_OFF_LOCATION;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_SELECT_LOCATION_FOR_SEARCH;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.RESULT_RESERVATION_CREATED;

/**
 * Supports the final step of a user making a reservation.
 */
public class ReviewAndReserveActivity extends BaseActivity implements BirthdatePickerDialog.OnBirthdateSetListener,
        ReviewAndReserveContract.View {

    /**
     * Fragment tags under which the locked-account and retries-remaining dialogs are shown.
     */
    static final String ACCOUNT_LOCKED_DIALOG_TAG = "account_locked";
    static final String RETRIES_REMAINING_DIALOG_TAG = "retries_remaining";

    /**
     * The first two keys are for the saved-instance bundle. EXTRA_SOURCE_CONTEXT is the
     * launch-intent key that IntentBuilder writes and onCreate reads.
     */
    private static final String EXTRA_MEMO = "EXTRA_MEMO";
    private static final String EXTRA_DROP_OFF_LOCATION = "DROP_OFF_LOCATION_DETAILS";
    private static final String EXTRA_SOURCE_CONTEXT = "SOURCE_CONTEXT";

    /**
     * Keys of the extras that createReservationSuccess puts on the result intent for the caller.
     */
    public static final String EXTRA_NEW_TRIP = "NEW_TRIP";
    public static final String EXTRA_LOCATION_NAME = "LOCATION_NAME";

    @BindView(R.id.vehicle_image) ImageView vehicleImage;
    @BindView(R.id.vehicle_name) TextView vehicleName;
    @BindView(R.id.vehicle_make_model) TextView vehicleMakeModel;
    @BindView(R.id.loading_container) FrameLayout loadingView;

    @BindView(R.id.bolt_icon) View vehicleBoltIcon;
    @BindView(R.id.start_end_date_pickers) View startsEndsDatePickers;

    @BindView(R.id.start_location) ScreenListItem startLocation;
    @BindView(R.id.start_date) ScreenListItem startDate;
    @BindView(R.id.start_time) ScreenListItem startTime;
    @BindView(R.id.end_location) ScreenListItem endLocation;
    @BindView(R.id.end_date) ScreenListItem endDate;
    @BindView(R.id.end_time) ScreenListItem endTime;
    @BindView(R.id.held_until) ScreenListItem heldUntil;
    @BindView(R.id.cost) ScreenListItem costView;
    @BindView(R.id.payment) ScreenListItem payment;
    @BindView(R.id.memo) ScreenListItem memo;

    @BindView(R.id.conflict_text) TextView conflictText;
    @BindView(R.id.confirm_button) Button confirmReservationButton;

    @BindView(R.id.availability_layout) View availabilityLayout;
    @BindView(R.id.availability_grid) RecyclerView availabilityView;
    @BindView(R.id.availability_text) TextView availabilityText;
    @BindView(R.id.availability_progress_bar) View availabilityProgressBar;

    /**
     * Filled by the inject adapter by direct assignment, so these fields must stay non-private.
     */
    @Inject ReviewAndReserveContract.Presenter presenter;
    @Inject ImageHelper imageHelper;
    @Inject FormatHelper formatHelper;
    @Inject TimeHelper timeHelper;
    /**
     * A provider rather than a widget, so each call to showParkingRulesWidget asks it for a
     * widget.
     */
    @Inject Provider<ParkingRulesWidget> parkingRulesWidgetProvider;
    @Inject DialerHelper dialerHelper;
    /**
     * One date picker and one time picker are reused for both start and end;
     * noDateOrTimePickerShowing keeps either from being shown while one is already added.
     */
    @Inject LocalDatePickerDialog datePicker;
    @Inject LocalTimePickerDialog timePicker;
    @Inject AccountManager accountManager;
    @Inject BirthdayPickerHelper birthdayPickerDialogHelper;

    /**
     * Given search selection details, create an {@link Intent} to be used when starting this activity.
     */
    public static class IntentBuilder {

        /**
         * Key under which build stores the selection details and getUserSearchSelectionDetails
         * reads them back.
         */
        private static final String EXTRA_SELECTION_DETAILS = "INITIAL_DATA";

        private final Context context;
        private final SearchSelectionDetails selectionDetails;
        private final Tracker.TrackingContext sourceContext;

        /**
         * Constructor.
         *
         * @param context            {@link Context}
         * @param selectionDetails   {@link SearchSelectionDetails}
         * @param sourceContext      {@link Tracker.TrackingContext}
         */
        public IntentBuilder(Context context,
                             SearchSelectionDetails selectionDetails,
                             Tracker.TrackingContext sourceContext) {
            this.context = context;
            this.selectionDetails = selectionDetails;
            this.sourceContext = sourceContext;
        }

        /**
         * Static helper to get {@link SearchSelectionDetails} from {@link Intent} sent to this {@link Activity}.
         *
         * @param intent {@link Intent}
         * @return {@link SearchSelectionDetails}
         */
        public static SearchSelectionDetails getUserSearchSelectionDetails(Intent intent) {
            // The extra is Serializable, so it is cast back. When the intent has no such extra,
            // this returns null.
            return (SearchSelectionDetails) intent.getSerializableExtra(EXTRA_SELECTION_DETAILS);
        }

        /**
         * Build the {@link Intent}.
         *
         * @return {@link Intent}
         */
        public Intent build() {
            // Both values must be Serializable to travel as extras; onCreate reads the source
            // context back with EXTRA_SOURCE_CONTEXT.
            return new Intent(context, ReviewAndReserveActivity.class)
                    .putExtra(EXTRA_SELECTION_DETAILS, selectionDetails)
                    .putExtra(EXTRA_SOURCE_CONTEXT, sourceContext);
        }
    }

    /**
     * selectionDetails is set once in onCreate. dropOffLocationDetails stays null until a drop-off
     * result arrives or saved state restores one, and null means no drop-off has been chosen.
     */
    SearchSelectionDetails selectionDetails;
    LocationDetails dropOffLocationDetails;

    /**
     * Holds the actual memo, starting empty, because the memo row shows a placeholder instead of
     * an empty text.
     */
    private String memoText = "";
    /**
     * birthdate is the last date entered, reused as the picker's initial value. birthdatePicker is
     * kept only so onDestroy can dismiss it.
     */
    LocalDate birthdate;
    Dialog birthdatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because the restore path, the presenter and every setup method
        // use selectionDetails.
        selectionDetails = IntentBuilder.getUserSearchSelectionDetails(getIntent());

        setContentView(R.layout.activity_review_and_reserve);

        // Restores state only on recreation; the drop-off name is written straight to the row, and
        // Confirm is set later by the setup or availability callbacks.
        if (savedInstanceState != null) {
            dropOffLocationDetails = (LocationDetails) savedInstanceState.getSerializable(EXTRA_DROP_OFF_LOCATION);
            if (dropOffLocationDetails != null) {
                endLocation.setText(dropOffLocationDetails.getLocationName());
            }

            setMemoText(savedInstanceState.getString(EXTRA_MEMO));
        }

        initializeToolbar();

        // The view is attached before the data is handed over, so the presenter has a view to call
        // back as soon as it has data.
        presenter.setView(this);
        presenter.setData(selectionDetails, (Tracker.TrackingContext) getIntent()
                .getSerializableExtra(EXTRA_SOURCE_CONTEXT));

        // The grid starts with an empty adapter; updateVehicleAvailability replaces it with one
        // built from real availability. The scroll tracker is given the presenter so grid
        // scrolling reaches it.
        HorizontalLayoutManager layoutManager = new HorizontalLayoutManager(this, true);
        availabilityView.setLayoutManager(layoutManager);
        availabilityView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        availabilityView.setAdapter(new VehicleAvailabilityAdapter(this));
        availabilityView.addOnScrollListener(new AvailabilityGridScrollTracker(presenter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the superclass, mirroring onResume where it resumes
        // after.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The birthdate dialog is dismissed here so it does not stay attached to a destroyed
        // activity.
        presenter.destroy();
        dismissBirthdatePicker();
        super.onDestroy();
    }

    @Override
    public void setupViewForFloatingReservation() {
        resumeViewForCommonUi();

        availabilityLayout.setVisibility(View.GONE);
        startsEndsDatePickers.setVisibility(View.GONE);

        heldUntil.setVisibility(View.VISIBLE);
        heldUntil.hideTouchFeedback();
        costView.hideTouchFeedback();

        startLocation.setText(getString(R.string.pick_up), selectionDetails.locationName());
        endLocation.setText(getString(R.string.on_street_in_zone));
        endLocation.setVisibility(View.VISIBLE);

        memo.setVisibility(View.VISIBLE);

        // Replaces the rate text that resumeViewForCommonUi set: a floating cost text is shown
        // when the rates yield one, otherwise the cost row is hidden.
        formatHelper.getCostTextForFloating(selectionDetails.vehicle().getRates())
                .ifPresentOrElse(
                        cost -> {
                            costView.setText(cost);
                            costView.setVisibility(View.VISIBLE);
                        },
                        () -> costView.setVisibility(View.GONE)
                );
    }

    @Override
    public void setupViewForOneWayReservation() {
        resumeViewForCommonUi();

        availabilityLayout.setVisibility(View.VISIBLE);
        startsEndsDatePickers.setVisibility(View.VISIBLE);

        startDate.setEnabled(false);
        startTime.setEnabled(false);

        startLocation.setText(getString(R.string.pick_up), selectionDetails.locationName());

        if (dropOffLocationDetails == null) {
            endLocation.setText(getString(R.string.select_drop_off_parking));
            enableConfirmButton(false);
        } else {
            updateViewForDropOffLocation();
        }
    }

    @Override
    public void setupViewForRoundTripReservation() {
        resumeViewForCommonUi();

        availabilityLayout.setVisibility(View.VISIBLE);
        startsEndsDatePickers.setVisibility(View.VISIBLE);

        startLocation.setText(getString(R.string.pick_up_and_drop_off), selectionDetails.locationName());
        endLocation.setVisibility(View.GONE);
    }

    @Override
    public void setHoldExpirationText(String text) {
        heldUntil.setText(text);
    }

    @Override
    public void setStartDateTimeText(String date, String time) {
        startDate.setText(date);
        startTime.setText(time);
    }

    @Override
    public void setEndDateTimeText(String date, String time) {
        endDate.setText(date);
        endTime.setText(time);
    }

    @Override
    public void setEstimatedCost(Cost cost) {
        showCostEstimate();
        costView.setText(formatHelper.getFormattedCost(cost));
    }

    @Override
    public void setEstimatedCostLoading() {
        costView.setText(getString(R.string.loading));
    }

    @Override
    public void setEstimatedCostFailed() {
        hideCostEstimate();
        showRate();
    }

    @Override
    public void verifyBirthdate() {
        birthdatePicker = birthdayPickerDialogHelper.showBirthdayPicker(
                ReviewAndReserveActivity.this,
                ReviewAndReserveActivity.this,
                birthdate
        );
    }

    @Override
    public void showDatePicker(LocalDateTime initialSelection, LocalDate minSelectable, final StartOrEnd startOrEnd) {
        // The chosen date goes to the presenter tagged with start or end. dismissOnPause closes
        // the picker when the activity pauses, so it is not left over a paused screen.
        if (noDateOrTimePickerShowing()) {
            datePicker.initialize(selectedDate -> presenter.updateDate(selectedDate, startOrEnd), initialSelection);
            datePicker.setMinDate(minSelectable);
            datePicker.dismissOnPause(true);
            datePicker.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showTimePicker(LocalDateTime initialSelection, LocalTime minSelectable, final StartOrEnd startOrEnd) {
        if (noDateOrTimePickerShowing()) {
            // The 12- or 24-hour mode follows the device setting, and the chosen time goes to the
            // presenter tagged with start or end.
            timePicker.initialize(selectedTime -> presenter.updateTime(selectedTime, startOrEnd),
                    initialSelection, DateFormat.is24HourFormat(this));
            timePicker.setMinTime(minSelectable);
            timePicker.setTimeInterval(DateTimePickerHelper.ONE_HOUR_INTERVAL,
                    DateTimePickerHelper.THIRTY_MINUTE_INTERVAL);
            timePicker.dismissOnPause(true);
            timePicker.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showParkingRulesWidget() {
        // Asks the provider for a widget on every call rather than keeping one.
        parkingRulesWidgetProvider.get().show(getSupportFragmentManager());
    }

    @Override
    public void showRetriesRemainingDialog(String message) {
        // Its retry action reopens the birthdate picker through verifyBirthdate.
        RetriesRemainingDialogFragment
                .newInstance(message, this::verifyBirthdate)
                .show(getSupportFragmentManager(), RETRIES_REMAINING_DIALOG_TAG);
    }

    @Override
    public void showAccountLockedDialog(String message) {
        // It offers two actions: one opens the dialer, the other closes this screen.
        AccountLockedDialogFragment
                .newInstance(
                        message,
                        () -> dialerHelper.startDialer(getSupportFragmentManager()),
                        ReviewAndReserveActivity.this::finish)
                .show(getSupportFragmentManager(), ACCOUNT_LOCKED_DIALOG_TAG);
    }

    @Override
    public void showRegistrationMessageDialog(String message) {
        RegistrationMessageDialogFragment
                .newInstance(message)
                .show(getSupportFragmentManager(), "REGISTRATION_MESSAGE_DIALOG_TAG");
    }

    @Override
    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingState() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLocationSearchScreen() {
        // appNavigationHelper, like tracker and loggingHelper, is not declared in this class and
        // so comes from BaseActivity or a superclass of it.
        appNavigationHelper
                .goToLocationSearchActivity(this, Tracker.TrackingContext.REVIEW_AND_RESERVE, null);
    }

    /**
     * Hands the new trip and pickup location name back to the caller under
     * RESULT_RESERVATION_CREATED, then closes.
     */
    @Override
    public void createReservationSuccess(Trip newTrip) {
        Intent returningIntent = new Intent();
        returningIntent.putExtra(EXTRA_NEW_TRIP, newTrip);
        returningIntent.putExtra(EXTRA_LOCATION_NAME, selectionDetails.locationName());
        setResult(RESULT_RESERVATION_CREATED, returningIntent);
        finish();
    }

    @Override
    public void createReservationFailure(String errorMessage) {
        // No tag is given, so this dialog cannot be looked up by tag later.
        ReservationActionFailedDialog.Companion
                .newInstance(getString(R.string.create_reservation_failure), errorMessage)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showInvalidDateTimeSelectionMessage() {
        showMessage(getString(R.string.invalid_datetime_selection));
    }

    @Override
    public void updateAvailabilityGridTitle() {
        // The title is set only when the grid has items. It is dated from the start time of the
        // item at the centre of the grid.
        VehicleAvailabilityAdapter adapter = (VehicleAvailabilityAdapter) availabilityView.getAdapter();
        if (adapterHasItems(adapter)) {
            VehicleAvailabilityItem centerItem = adapter.getCenterItem();
            availabilityText.setText(getString(R.string.availability_for,
                    timeHelper.formatShortDate(centerItem.getGridItemStartTime().toLocalDate())));
        }
    }

    @Override
    public void updateVehicleAvailability(VehicleAvailability availability, Range<LocalDateTime> selectedRange) {
        availabilityProgressBar.setVisibility(View.GONE);

        // Whether the selected range is free decides both the conflict text and Confirm. For one
        // way, Confirm also needs a chosen drop-off location.
        boolean rangeAvailable = availability.isAvailable(selectedRange);
        updateConflictText(rangeAvailable);
        enableConfirmButton(rangeAvailable && (selectionDetails.serviceType() != ServiceType.ONE_WAY
                || dropOffLocationDetails != null));
        // A new adapter is built on every update, and the grid title is refreshed only afterwards
        // so that it reads the new adapter's centre item.
        availabilityView.setAdapter(new VehicleAvailabilityAdapter(
                this,
                availability,
                selectedRange,
                timeHelper,
                formatHelper,
                false,
                null
        ));

        updateAvailabilityGridTitle();
    }

    @Override
    public void showVehicleAvailabilityLoading() {
        availabilityProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEstimateDetails(EstimateDetails estimateDetails) {
        startActivity(EstimateDetailsActivity.callingIntent(this, estimateDetails));
    }

    @Override
    public void showPaymentMethod(String paymentMethodDescription) {
        payment.setText(paymentMethodDescription);
    }

    @Override
    public void onBirthdateSet(LocalDate birthdate) {
        this.birthdate = birthdate;
        presenter.registerDevice(birthdate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_DROP_OFF_LOCATION, dropOffLocationDetails);
        outState.putString(EXTRA_MEMO, getMemoText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECTED_DROP_OFF_LOCATION
                && resultCode == RESULT_OK) {
            // A drop-off chosen on the drop-off screen is stored, and updateViewForDropOffLocation
            // then shows its name and enables Confirm.
            dropOffLocationDetails = OneWayDropOffLocationsActivity.ResultIntentBuilder.getLocationDetails(data);
            updateViewForDropOffLocation();

        } else if (requestCode == REQUEST_SELECT_LOCATION_FOR_SEARCH
                && resultCode == RESULT_OK) {
            // A searched location is not a drop-off yet. It is handed on with the pickup location
            // id and selected account, and the drop-off is set only when the drop-off result arrives.
            SearchLocation searchLocation = LocationSearchActivity.Companion.retrieveSelectedLocation(data.getExtras());
            appNavigationHelper.goToOneWayDropOffActivity(this, searchLocation, selectionDetails.location().getId(),
                    accountManager.getSelectedAccountId());

        } else if (requestCode == REQUEST_CREATE_MEMO
                && resultCode == RESULT_OK) {
            // The memo coming back from the memo screen replaces the current memo and updates its
            // row.
            setMemoText(MemoActivity.IntentBuilder.getMemoFromIntent(data));
        }
    }

    @OnClick(R.id.held_until)
    void onHeldUntilSelected() {
        // Only records a tracking event; it does not navigate.
        tracker.track(Tracker.TrackingContext.FLEX_REVIEW_RESERVE, Tracker.TrackableAction.HELD_UNTIL_ACTION);
    }

    @OnClick(R.id.start_date)
    void onStartDateSelected() {
        // The four date and time rows only notify the presenter. The pickers open only through
        // showDatePicker and showTimePicker.
        presenter.needStartDate();
    }

    @OnClick(R.id.start_time)
    void onStartTimeSelected() {
        presenter.needStartTime();
    }

    @OnClick(R.id.end_date)
    void onEndDateSelected() {
        presenter.needEndDate();
    }

    @OnClick(R.id.end_time)
    void onEndTimeSelected() {
        presenter.needEndTime();
    }

    @OnClick(R.id.start_location)
    void onPickUpLocationSelected() {
        // Round trips are tracked and open the location's details, and a failure to open them is
        // only logged. Floating is only tracked. One way does nothing.
        ServiceType serviceType = selectionDetails.serviceType();
        if (serviceType ==  ServiceType.ROUND_TRIP) {
            tracker.track(Tracker.TrackingContext.RT_REVIEW_RESERVE, Tracker.TrackableAction.PICK_UP_ACTION);
            try {
                appNavigationHelper.goToLocationDetailsActivity(this, selectionDetails.location().getTripLocation());
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
            }
        } else if (serviceType == ServiceType.FLOATING) {
            tracker.track(Tracker.TrackingContext.FLEX_REVIEW_RESERVE, Tracker.TrackableAction.PICK_UP_ACTION);
        }
    }

    @OnClick(R.id.end_location)
    void onDropOffLocationSelected() {
        // Tracked under the floating context whatever the service type; the presenter decides what
        // happens next.
        tracker.track(Tracker.TrackingContext.FLEX_REVIEW_RESERVE, Tracker.TrackableAction.DROP_OFF_ACTION);
        presenter.dropOffLocationSelected();
    }

    @OnClick(R.id.cost)
    void onCostSelected() {
        presenter.costSelected();
    }

    @OnClick(R.id.confirm_button)
    void onConfirmReservationSelected() {
        // Sends the current memo and the drop-off id, which is empty when no drop-off is chosen,
        // to the presenter.
        presenter.createReservation(createReservationData());
    }

    @OnClick(R.id.memo)
    void onMemoSelected() {
        appNavigationHelper.goToMemoActivity(this, memoText);
    }

    private boolean adapterHasItems(VehicleAvailabilityAdapter adapter) {
        return adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * The row shows the placeholder text when the memo is empty, while the field keeps the actual
     * value.
     */
    private void setMemoText(String memoText) {
        this.memoText = memoText;
        if (TextHelper.isNotEmpty(memoText)) {
            memo.setText(memoText);
        } else {
            memo.setText(getString(R.string.add_memo));
        }
    }

    private void showRate() {
        costView.setVisibility(View.VISIBLE);
        costView.setText(formatHelper.getFormattedRate(selectionDetails.vehicle(), null));
    }

    private void showCostEstimate() {
        costView.setVisibility(View.VISIBLE);
    }

    private void hideCostEstimate() {
        costView.setVisibility(View.GONE);
    }

    private ReservationData createReservationData() {
        // Gives an empty Optional when no drop-off has been chosen, for example in a round trip.
        Optional<String> optionalDropOffLocationId = Optional.ofNullable(dropOffLocationDetails)
                .map(LocationDetails::getLocationId);

        return ReservationData.create(memoText, optionalDropOffLocationId);
    }

    private String getMemoText() {
        // The memo view shows a placeholder when empty, so the field holds the real memo
        return memoText;
    }

    /**
     * Assumes dropOffLocationDetails is set; it enables Confirm without looking at availability,
     * which the next availability update sets again.
     */
    private void updateViewForDropOffLocation() {
        endLocation.setText(dropOffLocationDetails.getLocationName());
        enableConfirmButton(true);
    }

    private void initializeToolbar() {
        setTitle(R.string.review_and_reserve);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * All ServiceTypes will need to resume the view to the same state.
     */
    private void resumeViewForCommonUi() {
        // Shared by all three setup methods. It ends with showRate, so each one starts with the
        // rate in the cost row, which the floating setup may then replace.
        Vehicle vehicle = selectionDetails.vehicle();
        imageHelper.loadImage(vehicleImage, vehicle.getImageUrl(), R.drawable.vehicle_placeholder_large);

        vehicleMakeModel.setText(formatHelper.formatVehicleMakeModel(vehicle));
        vehicleName.setText(vehicle.getName());
        vehicleBoltIcon.setVisibility(vehicle.getElectric() ? View.VISIBLE : View.GONE);

        showRate();
    }

    private void enableConfirmButton(boolean rangeAvailable) {
        confirmReservationButton.setEnabled(rangeAvailable);
    }

    private void updateConflictText(boolean rangeAvailable) {
        // The text never changes; only its visibility follows availability, hidden when the range
        // is free.
        conflictText.setText(String.format("%s %s", getString(R.string.conflict_symbol), getString(R.string.conflict)));
        conflictText.setVisibility(rangeAvailable ? View.GONE : View.VISIBLE);
    }

    private void dismissBirthdatePicker() {
        if (birthdatePicker != null) {
            birthdatePicker.dismiss();
        }
    }

    private boolean noDateOrTimePickerShowing() {
        // Uses whether each reused picker fragment is currently added as the sign that it is
        // showing.
        return !datePicker.isAdded() && !timePicker.isAdded();
    }
}
