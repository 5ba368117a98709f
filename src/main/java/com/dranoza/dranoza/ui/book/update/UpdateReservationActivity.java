/*
 * Screen for changing an existing reservation, whose Trip arrives in the starting intent. onCreate
 * binds the views, hands the trip and tracking source to the presenter, and subscribes to the
 * presenter's view state and one-shot actions. Each emitted state redraws the vehicle, times,
 * availability grid, costs, locations, policy notice, memo and payment. User input flows back the
 * other way: picker times, a drop-off location chosen through two child screens, the memo, confirm
 * and exit requests. A successful edit returns the updated trip to the caller with RESULT_OK.
 */
package com.dranoza.dranoza.ui.book.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.update.UpdateReservationSuccess;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.NullSafeOperations;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.TimeExtensionsKt;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.BillingOption;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.SearchLocation;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.DateTimePickerHelper;
import com.dranoza.dranoza.ui.book.availability.AvailabilityGridScrollTracker;
import com.dranoza.dranoza.ui.book.availability.HorizontalLayoutManager;
import com.dranoza.dranoza.ui.book.availability.ReservationActionFailedDialog;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityAdapter;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityItem;
import com.dranoza.dranoza.ui.book.reviewandreserve.MemoActivity;
import com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity;
import com.dranoza.dranoza.ui.estimate.EstimateDetails;
import com.dranoza.dranoza.ui.mvp.BaseView;
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity;
import com.dranoza.dranoza.widgets.ScreenListItem;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_CREATE_MEMO;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_SELECTED_DROP_OFF_LOCATION;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_SELECT_LOCATION_FOR_SEARCH;

public class UpdateReservationActivity extends BaseView<UpdateReservationContract.Presenter> implements UpdateReservationContract.View {

    @BindView(R.id.vehicleName)
    TextView vehicleName;
    @BindView(R.id.vehicleMakeModel)
    TextView vehicleMakeAndModel;
    @BindView(R.id.vehicleImage)
    ImageView vehicleImage;
    @BindView(R.id.originalCostView)
    ScreenListItem originalCost;
    @BindView(R.id.changeView)
    ScreenListItem change;
    @BindView(R.id.updatedCostView)
    ScreenListItem updatedCost;
    @BindView(R.id.startDateItem)
    ScreenListItem startDate;
    @BindView(R.id.startTimeItem)
    ScreenListItem startTime;
    @BindView(R.id.endDateItem)
    ScreenListItem endDate;
    @BindView(R.id.endTimeItem)
    ScreenListItem endTime;
    @BindView(R.id.startLocationView)
    ScreenListItem startLocation;
    @BindView(R.id.endLocationView)
    ScreenListItem endLocation;
    @BindView(R.id.memoView)
    ScreenListItem memoView;
    @BindView(R.id.payment)
    ScreenListItem payment;
    @BindView(R.id.notice)
    View notice;
    @BindView(R.id.noticeMessage)
    TextView noticeMessage;
    @BindView(R.id.negative_button)
    Button neverMindButton;
    @BindView(R.id.positive_button)
    Button confirmChangesButton;
    @BindView(R.id.availability_progress_bar)
    View availabilityProgressBar;
    @BindView(R.id.availability_layout)
    View availabilityLayout;
    @BindView(R.id.availability_view)
    RecyclerView availabilityView;
    @BindView(R.id.availability_text)
    TextView availabilityText;
    @BindView(R.id.scroller)
    ScrollView scroller;
    @BindView(R.id.conflict_text)
    TextView conflictText;

    @Inject
    Provider<UpdateReservationContract.Presenter> presenterProvider;
    @Inject
    TimeHelper timeHelper;
    @Inject
    FormatHelper formatHelper;
    @Inject
    AccountManager accountManager;
    @Inject
    ImageHelper imageHelper;
    @Inject
    ResourceHelper resourceHelper;

    /**
     * Built in onCreate. Its callback sends each chosen start/end pair to presenter().updateTimes,
     * and setDateTimeFields pushes the state's times back into it.
     */
    DateTimePickerHelper dateTimePickerHelper;
    /**
     * Last memo taken from the view state, passed to the memo screen so editing starts from the
     * current text.
     */
    private String memoText;
    /**
     * Read from the intent in onCreate; used for the one-way check and to supply the start
     * location id to the drop-off search.
     */
    private Trip trip;
    /**
     * False until updateAvailabilityGrid installs an adapter built from real availability in this
     * activity instance. It is not saved, so after the activity is recreated the first state
     * always rebuilds the adapter.
     */
    private boolean availabilityGridPopulated;
    /**
     * Shown in a time field when its time is null; date fields fall back to an empty string
     * instead.
     */
    private static final String BLANK_TIME = "--:--";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before addAvailabilityGrid and presenter().setTrip below, which both read
        // trip.
        trip = getTrip();
        setContentView(R.layout.activity_reservation_edit);

        // set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        setTitle(getString(R.string.edit_reservation_title));
        // Tracking is disabled for this picker.
        dateTimePickerHelper = new DateTimePickerHelper(this, (start, end) -> presenter().updateTimes(start, end), Tracker.TrackingContext.UNTRACKED);

        // Must precede addAvailabilityGrid and addInputListeners, which use the bound views.
        ButterKnife.bind(this);

        // Runs on every creation, including when restoring from saved state. It reads trip, so
        // getTrip must already have run.
        addAvailabilityGrid();

        addInputListeners();

        presenter().setTrip(trip);
        presenter().setTrackingSource(getTrackingSource());
        presenter().setView(this);
        startObservingPresenter();

        // Scroll events on the grid are passed to the presenter through
        // AvailabilityGridScrollTracker.
        availabilityView.addOnScrollListener(new AvailabilityGridScrollTracker(presenter()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh view state on every resume, for example after coming back from the memo
        // or location screens.
        presenter().requestViewUpdate();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. The presenter answers either through actionDoFinish or
        // through the leave-without-updating confirmation observed in startObservingPresenter.
        presenter().requestExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the action bar takes the same exit path as the back button.
        if (item.getItemId() == android.R.id.home) {
            presenter().requestExit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean usesActionbarLoadingIndicator() {
        return true;
    }

    @Override
    public void showUpdateFailedDialog(String message) {
        ReservationActionFailedDialog.Companion.newInstance(getString(R.string.edit_trip_failure), message).show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultintent) {
        // Results with other request codes, or without RESULT_OK, are ignored. Drop-off selection
        // takes two hops. The location search result opens the one-way drop-off screen with the
        // trip's start location id and the selected account id, and that screen's result then
        // reaches presenter().updateDropOffLocation.
        if (requestCode == REQUEST_SELECTED_DROP_OFF_LOCATION && resultCode == RESULT_OK) {
            presenter().updateDropOffLocation(OneWayDropOffLocationsActivity.ResultIntentBuilder.getLocationDetails(resultintent));
        } else if (requestCode == REQUEST_SELECT_LOCATION_FOR_SEARCH && resultCode == RESULT_OK) {
            SearchLocation resultSearchLocation = LocationSearchActivity.Companion.retrieveSelectedLocation(resultintent.getExtras());
            appNavigationHelper.goToOneWayDropOffActivity(this, resultSearchLocation, trip.startLocation().getId(), accountManager.getSelectedAccountId());
        } else if (requestCode == REQUEST_CREATE_MEMO && resultCode == RESULT_OK) {
            String memoFromIntent = MemoActivity.IntentBuilder.getMemoFromIntent(resultintent);
            presenter().updateMemo(memoFromIntent);
        }
    }

    @Override
    protected Provider<UpdateReservationContract.Presenter> getPresenterProvider() {
        return presenterProvider;
    }

    @OnClick(R.id.positive_button)
    void confirmEditReservationClicked() {
        presenter().confirm();
    }

    @OnClick(R.id.negative_button)
    void onNeverMindClicked() {
        // Unlike back and up, this closes immediately without asking the presenter.
        finish();
    }

    @OnClick(R.id.endLocationView)
    void onDropOffLocationClicked() {
        // First step of the drop-off flow handled in onActivityResult; no initial values are
        // passed.
        appNavigationHelper.goToLocationSearchActivity(this, null, null);
    }

    @OnClick(R.id.notice)
    void onNoticeClicked() {
        presenter().seeMorePolicy();
    }

    @OnClick(R.id.memoView)
    void onMemoSelected() {
        appNavigationHelper.goToMemoActivity(this, memoText);
    }

    void showEstimateDetails(EstimateDetails estimateDetails){
        appNavigationHelper.goToEstimateDetailsActivity(this, estimateDetails);
    }

    private Trip getTrip() {
        // The same extra key is used by updateCompleted to return the edited trip.
        return (Trip) getIntent().getSerializableExtra("RESERVATION_TRIP_EXTRA");
    }

    private String getTrackingSource() {
        // May be null if the starting intent did not include this extra; it is passed on as is.
        return getIntent().getStringExtra("SOURCE_VIEW_EXTRA");
    }

    private void startObservingPresenter() {
        UpdateReservationContract.Presenter presenter = presenter();
        // Every stream and action is registered with this activity as owner. viewState drives the
        // full redraw in updateView, while the observeAction calls run a callback per action.
        presenter.viewState().observe(this, this::updateView);
        presenter.actionShowMessage().observe(this, this::showMessage);
        presenter.actionShowMessageById().observe(this, this::showMessage);
        presenter.editCompleted().observe(this, this::updateCompleted);
        presenter().actionDoFinish().observeAction(this, this::finish);
        presenter().requestConfirmationToLeaveWithoutUpdating().observeAction(this, this::showLeaveWithoutUpdatingDialog);
        presenter().requestConfirmationForUpdateWithoutCosts().observeAction(this, this::showUpdateWithoutCostsDialog);
    }

    private void addInputListeners() {
        // Only the end fields get fixed listeners here. The start fields' listeners are set on
        // each state in updateTimesViews, because start editability can change.
        endDate.setOnClickListener(view -> dateTimePickerHelper.showEndDateSelector());
        endTime.setOnClickListener(view -> dateTimePickerHelper.showEndTimeSelector());
    }

    private void updateTimesViews(UpdateReservationViewState state) {
        // set times
        setDateTimeFields(state.getStart(), state.getEnd());

        // set DateTimePickerHelper's oneway flag
        dateTimePickerHelper.setupForOneWayReservation(state.isOneWay());

        // if the start time is not editable, grey it out and disable date and time pickers
        if (!state.isStartEditable()) {
            // When the start cannot be edited, tapping date or time shows a message explaining why
            // instead of opening a picker.
            startDate.setOnClickListener(view -> showCannotChangeStart(state.isOneWay()));
            startTime.setOnClickListener(view -> showCannotChangeStart(state.isOneWay()));
            startDate.setAllTextToDisabledColor();
            startTime.setAllTextToDisabledColor();
        } else {
            startDate.setOnClickListener(view -> dateTimePickerHelper.showStartDateSelector());
            startTime.setOnClickListener(view -> dateTimePickerHelper.showStartTimeSelector());
            startDate.setAllTextToEnabledColor();
            startTime.setAllTextToEnabledColor();
        }
    }

    /**
     * Click listener for cost items in the error state. It resends the picker's current start and
     * end to the presenter to retry the estimate. The View parameter is only there to match
     * View.OnClickListener.
     */
    private void refreshEstimate(View view) {
        LocalDateTime endDateTime = dateTimePickerHelper.getEndDateTime();
        LocalDateTime startDateTime = dateTimePickerHelper.getStartDateTime();
        presenter().updateTimes(startDateTime, endDateTime);
    }

    private void updateCompleted(UpdateReservationSuccess updateSuccess) {
        Intent returnIntent = new Intent();
        // Uses the same key as the incoming extra, so the caller reads the edited trip the way it
        // passed the original.
        returnIntent.putExtra("RESERVATION_TRIP_EXTRA", updateSuccess.getTrip());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void showLeaveWithoutUpdatingDialog() {
        // The dialog's confirm callback is doFinish, which returns Unit to match the Kotlin
        // function type the dialog takes.
        LeaveWithoutUpdatingDialog.Creator.newInstance(
                R.string.dialog_leave_without_updating_reservation,
                this::doFinish)
                .show(getSupportFragmentManager(), null);
    }

    private void showUpdateWithoutCostsDialog() {
        // Confirming sends the update directly through presenter().updateReservation, rather than
        // through confirm().
        UpdateWithoutCostsDialog.Creator.newInstance(
                () -> {
                    presenter().updateReservation();
                    return Unit.INSTANCE;
                }
        ).show(getSupportFragmentManager(), null);
    }

    private Unit doFinish() {
        finish();
        return Unit.INSTANCE;
    }

    private void updateAvailabilityGrid(UpdateReservationViewState state) {
        VehicleAvailability vehicleAvailability = state.getAvailability();

        // Hidden on every state, including one-way trips whose grid layout is already gone.
        availabilityProgressBar.setVisibility(View.GONE);

        Range<LocalDateTime> tripRange = new Range<>(state.getStart().toLocalDateTime(), state.getEnd().toLocalDateTime());

        VehicleAvailabilityAdapter adapter;
        // Once the user has scrolled, the existing adapter is reused instead of being replaced,
        // provided this activity instance has already filled it with availability.
        if (!state.isGridScrolled() || !availabilityGridPopulated) {
            adapter = new VehicleAvailabilityAdapter(this, vehicleAvailability, tripRange, timeHelper, formatHelper, false, state.getTripLocalTimes());
            availabilityView.setAdapter(adapter);
            availabilityGridPopulated = true;
        } else {
            adapter = (VehicleAvailabilityAdapter) availabilityView.getAdapter();
        }

        // The label shows the date of whichever item the adapter reports as its center, formatted
        // as a short date.
        VehicleAvailabilityItem centerItem = adapter.getCenterItem();
        availabilityText.setText(getString(R.string.availability_for, timeHelper.formatShortDate(centerItem.getGridItemStartTime().toLocalDate())));

        showConflictText(state.getHasConflicts());
    }

    private void showConflictText(boolean hasConflict) {
        // The text is a conflict symbol and a message joined by a space; only its visibility
        // depends on the flag.
        conflictText.setText(String.format("%s %s", getString(R.string.conflict_symbol), getString(R.string.conflict)));

        conflictText.setVisibility(hasConflict ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call rewrites every section from the state. Only memoText and the grid adapter persist
     * between states.
     */
    private void updateView(UpdateReservationViewState state) {
        updateVehicleDetails(state);
        updateTimesViews(state);
        updateTimes(state);
        updateAvailabilityGrid(state);
        showLoadingIndicator(state.isLoading());
        setConfirmAllowed(state.isConfirmAllowed());
        updateEstimate(state);
        updateLocations(state);
        showNotice(state);
        showMemo(state);
        updatePaymentDetails(state);
    }

    private void updatePaymentDetails(UpdateReservationViewState state) {
        BillingOption billingOption = state.getBillingOption();
        // Shows the bank account name and last four digits through a string resource that combines
        // them.
        payment.setText(resourceHelper.getString(R.string.card_display_with_type, billingOption.getBankAccountName(), billingOption.getLastFour()));
    }

    private void updateVehicleDetails(UpdateReservationViewState state) {
        Vehicle vehicle = state.getVehicle();
        vehicleMakeAndModel.setText(formatHelper.formatVehicleMakeModel(vehicle));
        vehicleName.setText(vehicle.getName());
        // The placeholder drawable is passed to the image loader together with the vehicle's image
        // URL.
        imageHelper.loadImage(vehicleImage, vehicle.getImageUrl(), R.drawable.vehicle_placeholder_large);
    }

    private void showMemo(UpdateReservationViewState state) {
        // An empty memo, as judged by TextHelper.isEmpty, shows a placeholder string, but memoText
        // still keeps the raw value.
        memoText = state.getMemo();
        memoView.setText(TextHelper.isEmpty(memoText) ? getString(R.string.empty_memo) : memoText);
    }

    private void updateTimes(UpdateReservationViewState state) {
        setDateTimeFields(state.getStart(), state.getEnd());
    }

    private void updateLocations(UpdateReservationViewState state) {
        // Pick-up and drop-off are always shown or hidden together.
        if (state.isLocationVisible()) {
            startLocation.setVisibility(View.VISIBLE);
            endLocation.setVisibility(View.VISIBLE);
            startLocation.setText(state.getPickUpAddress());
            endLocation.setText(state.getDropOffAddress());
        } else {
            startLocation.setVisibility(View.GONE);
            endLocation.setVisibility(View.GONE);
        }
    }

    private void updateEstimate(UpdateReservationViewState state) {
        // Update the item with the estimated original cost from the original reservation.
        originalCost.setText(state.getOriginalCost());
        change.setText(state.getChange());
        updatedCost.setText(state.getUpdatedCost());

        // Error styling is applied after the texts are set, so that a retry affordance accompanies
        // whatever value is shown.
        setUnavailabilityVisibility(state);
    }

    private void setUnavailabilityVisibility(UpdateReservationViewState state) {
        setNoOriginalCostVisibility(state);
        setNoChangesVisibility(state);
    }

    private void setNoOriginalCostVisibility(UpdateReservationViewState state) {
        if (state.isOriginalCostUnavailable()) {
            showErrorState(originalCost);
        } else {
            clearErrorState(originalCost);
        }
    }

    private void clearErrorState(ScreenListItem item) {
        item.revertValueTextColor();
        item.setRefreshVisible(false);
        // Removing the listener stops a normal cost item from triggering a retry.
        item.setOnClickListener(null);
    }

    private void showErrorState(ScreenListItem item) {
        item.setValueTextColor(ContextCompat.getColor(this, R.color.faded_orange));
        item.setRefreshVisible(true);
        // The error state turns the value faded orange, shows the refresh control and makes a tap
        // call refreshEstimate.
        item.setOnClickListener(this::refreshEstimate);
    }

    private void setNoChangesVisibility(UpdateReservationViewState state) {
        // The change and updated-cost items share one flag, so they enter and leave the error
        // state together.
        if (state.isChangeCostsUnavailable()) {
            showErrorState(change);
            showErrorState(updatedCost);
        } else {
            clearErrorState(change);
            clearErrorState(updatedCost);
        }
    }

    private void showNotice(UpdateReservationViewState state) {
        if (state.getHasPolicyMessage()) {
            // When shown, tapping the notice calls presenter().seeMorePolicy through
            // onNoticeClicked.
            noticeMessage.setText(state.getPolicyMessage());
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
        }
    }

    private void setConfirmAllowed(boolean allowed) {
        confirmChangesButton.setEnabled(allowed);
    }

    private void addAvailabilityGrid() {
        // Decided once, from the trip rather than the view state: one-way trips hide the grid.
        // Otherwise an empty adapter is installed so the RecyclerView has one before availability
        // arrives.
        if (isOneWay()) {
            availabilityLayout.setVisibility(View.GONE);
        } else {
            availabilityLayout.setVisibility(View.VISIBLE);
            availabilityView.setLayoutManager(new HorizontalLayoutManager(this, true));
            availabilityView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));

            // Initially the adapter is empty until the view state
            // provides availability.
            VehicleAvailabilityAdapter adapter = new VehicleAvailabilityAdapter(this);
            availabilityView.setAdapter(adapter);
        }
    }

    private boolean isOneWay() {
        return trip.hasOneWayFeatures();
    }

    private void setDateTimeFields(DateTime startDateTime, DateTime endDateTime) {
        LocalDateTime start = timeHelper.getLocalDateTime(startDateTime);
        LocalDateTime end = timeHelper.getLocalDateTime(endDateTime);
        // A null start or end becomes an empty date string and BLANK_TIME instead of formatted
        // text. The picker then receives the same times as LocalDateTime values, with null passed
        // through.
        startDate.setText(NullSafeOperations.nullSafe(start, timeHelper, TimeExtensionsKt::asShortDate, ""));
        startTime.setText(NullSafeOperations.nullSafe(start, timeHelper, TimeExtensionsKt::asFriendlyTime, BLANK_TIME));
        endDate.setText(NullSafeOperations.nullSafe(end, timeHelper, TimeExtensionsKt::asShortDate, ""));
        endTime.setText(NullSafeOperations.nullSafe(end, timeHelper, TimeExtensionsKt::asFriendlyTime, BLANK_TIME));
        dateTimePickerHelper.setTimes(NullSafeOperations.nullSafe(startDateTime, DateTime::toLocalDateTime), NullSafeOperations.nullSafe(endDateTime, DateTime::toLocalDateTime), false);
    }

    private void showCannotChangeStart(boolean isOneWay) {
        // The message depends on whether the trip is one-way.
        if(isOneWay){
            showMessage(R.string.invalid_selection_one_way);
        } else {
            showMessage(R.string.invalid_selection_res_in_progress);
        }
    }

}
