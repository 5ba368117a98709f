/*
 * Drives the edit-reservation screen. setTrip seeds the editable start, end, drop-off and memo
 * from a Trip and posts availability and cost estimate requests on the event bus. The @Subscribe
 * handlers take the replies, drop ones that no longer match, and rebuild an
 * UpdateReservationViewState that is published through viewState. User edits change the shared
 * fields and re-render, while confirm and requestExit either fire one-shot LiveActions or post an
 * UpdateReservationRequest. setTrip must run before the other calls, since nearly every method
 * reads trip.
 */
package com.dranoza.dranoza.ui.book.update;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityFailure;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityRequest;
import com.dranoza.dranoza.events.availability.VehicleAvailabilitySuccess;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateFailure;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateRequest;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateSuccess;
import com.dranoza.dranoza.events.update.UpdateReservationFailure;
import com.dranoza.dranoza.events.update.UpdateReservationRequest;
import com.dranoza.dranoza.events.update.UpdateReservationSuccess;
import com.dranoza.dranoza.helpers.BookingHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Estimate;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class UpdateReservationPresenterImpl extends BasePresenter implements UpdateReservationContract.Presenter {

    private final AccountManager accountManager;
    private final ReservationHelper reservationHelper;
    private final FormatHelper formatHelper;
    private final ResourceHelper resourceHelper;
    private final TimeHelper timeHelper;
    private final BookingHelper bookingHelper;
    /**
     * Holds a whole-screen snapshot, which updateView rebuilds from every field on each change.
     */
    private final MutableLiveData<UpdateReservationViewState> viewState = new MutableLiveData<>();
    private final LiveActionWithValue<UpdateReservationSuccess> editCompleted = new LiveActionWithValue<>();
    private final LiveAction finish = new LiveAction();
    private final LiveAction requestLeaveWithoutUpdating = new LiveAction();
    private final LiveAction requestConfirmationForUpdateWithoutCosts = new LiveAction();

    /**
     * Set by setTrip and updateReservation, and cleared by the availability and update replies.
     * Estimate replies leave it untouched.
     */
    private boolean showLoading;
    private Trip trip;
    private String dropOffAddressName;
    private String pickUpAddressName;
    private String dropOffAddressId;
    private VehicleAvailability availability;
    private DateTime selectedStart;
    private DateTime selectedEnd;
    /**
     * Replaced on each estimate request; onEstimateSuccess applies only the reply that carries the
     * latest id, so answers to earlier time picks are dropped.
     */
    private UUID costEstimateRequestUuid;
    private boolean hasDropOffAddressChanged;
    /**
     * These cost fields hold display text (formatted cost, loading message, "unavailable" or
     * dashes), not amounts.
     */
    private String originalCost = "";
    private String changesToCost = "";
    private String updatedCost = "";
    private String memoText = "";
    private String policyMessage = "";
    private UpdateReservationContract.View view;

    private String source;
    /**
     * True only while updateViewForScrolledGrid builds a single snapshot.
     */
    boolean gridScrolled;
    private boolean seeMorePolicySelected;
    private String policyUrl = "";

    /**
     * Set true on the first successful estimate and never reset, so later failures mark only the
     * change and total unavailable.
     */
    private boolean hasOriginalCost;
    private boolean hasOriginalCostError;
    private boolean hasCostChangesError;
    private boolean hasPolicyMessage;

    private Estimate estimate;

    @Inject
    UpdateReservationPresenterImpl(
            BasePresenterTools tools,
            AccountManager accountManager,
            ReservationHelper reservationHelper,
            FormatHelper formatHelper,
            ResourceHelper resourceHelper,
            TimeHelper timeHelper,
            BookingHelper bookingHelper) {

        super(tools);

        this.accountManager = accountManager;
        this.reservationHelper = reservationHelper;
        this.formatHelper = formatHelper;
        this.resourceHelper = resourceHelper;
        this.timeHelper = timeHelper;
        this.bookingHelper = bookingHelper;
        setTrackingContext(Tracker.TrackingContext.EDIT_TRIP);
    }

    @Override
    public void setView(UpdateReservationContract.View view) {
        this.view = view;
    }

    @Override
    public LiveData<UpdateReservationViewState> viewState() {
        return viewState;
    }

    @Override
    public LiveAction requestConfirmationToLeaveWithoutUpdating() {
        return requestLeaveWithoutUpdating;
    }

    @Override
    public LiveAction requestConfirmationForUpdateWithoutCosts() {
        return requestConfirmationForUpdateWithoutCosts;
    }

    @Override
    public LiveAction actionDoFinish() {
        return finish;
    }

    @Override
    public LiveActionWithValue<UpdateReservationSuccess> editCompleted() {
        return editCompleted;
    }

    @Override
    public void setTrip(Trip trip) {

        this.trip = trip;
        originalCost = resourceHelper.getString(R.string.value_loading_message);
        selectedStart = trip.startTime().get();
        selectedEnd = trip.endTime().get();
        pickUpAddressName = trip.startLocation().getStreetAddress();
        dropOffAddressName = trip.endLocation().getStreetAddress();
        dropOffAddressId = trip.endLocation().getId();
        memoText = trip.memo();
        // A whole-day placeholder for the trip's start day stands in until the availability reply
        // arrives.
        availability = VehicleAvailability.VehicleAvailabilities.createWholeDayAvailabilityFor(
                selectedStart.withTimeAtStartOfDay());
        requestVehicleAvailability();
        requestEstimate(selectedStart, selectedEnd);
        showLoading = true;
        updateView();
    }

    @Override
    public void setTrackingSource(String source) {
        this.source = source;
    }

    @Override
    public void confirm() {

        // If either cost failed to load, the user must first confirm updating without known costs;
        // otherwise the update is posted straight away.
        if (hasCostChangesError || hasOriginalCostError) {
            requestConfirmationForUpdateWithoutCosts.call();
        } else {
            updateReservation();
        }
    }

    @Override
    public void seeMorePolicy() {
        seeMorePolicySelected = true;
        openCustomTabsUrl(policyUrl);
    }

    @Override
    public void requestExit() {
        // isConfirmAllowed is true only for unsaved changes with no conflict, so only then is the
        // user asked before leaving; with no changes or with a conflict the screen finishes at
        // once.
        if (isConfirmAllowed()) {
            requestConfirmationToLeaveWithoutUpdating().call();
        } else {
            actionDoFinish().call();
        }
    }

    @Override
    public void updateTimes(LocalDateTime start, LocalDateTime end) {

        // If both picked times pass validation, both are taken. If the picked start equals the
        // trip's original start, only the end is validated, against the held selectedStart, and
        // only the end is replaced. Anything else keeps the held times and shows a message.
        if (bookingHelper.areTimesValid(start, end, isOneWay())) {

            selectedStart = getDateTime(start);
            selectedEnd = getDateTime(end);
            requestEstimate(selectedStart, selectedEnd);
            requestVehicleAvailability();

        } else if (isExtendingStartedTrip(start) && bookingHelper.isEndValid(selectedStart.toLocalDateTime(), end, isOneWay())) {

            selectedEnd = getDateTime(end);
            requestEstimate(selectedStart, selectedEnd);
            requestVehicleAvailability();

        } else {
            // The selection is unchanged, but updateView still runs below so the pickers are reset
            // to the held times.
            showMessage(R.string.invalid_datetime_selection);
        }

        updateView();

        // The check runs on the held selection after every call, so an invalid pick can still log
        // a conflict that already existed.
        if (hasConflicts()) {
            trackBookingConflict();
        }
    }

    @Override
    public void updateMemo(String memo) {
        memoText = memo;
        updateView();
    }

    @Override
    public void updateReservation() {
        // The request uses the held edits; showLoading is cleared again only by onUpdateSuccess or
        // onUpdateFailure.
        showLoading = true;
        updateView();
        post(new UpdateReservationRequest.Builder(trip)
                .endLocationId(dropOffAddressId)
                .endTime(selectedEnd)
                .startTime(selectedStart)
                .memo(memoText)
                .build());
    }

    @Override
    public void updateDropOffLocation(LocationDetails locationDetails) {
        // Picking the location already held leaves the flag and the view untouched. Otherwise the
        // flag compares the pick with the trip's original end location.
        if (isNewDropOffAddressSelected(locationDetails.getLocationId())) {
            dropOffAddressName = locationDetails.getLocationName();
            dropOffAddressId = locationDetails.getLocationId();
            hasDropOffAddressChanged = !trip.endLocation().getId().equals(dropOffAddressId);
            updateView();
        }
    }

    @Override
    public void requestViewUpdate() {
        updateView();
    }

    @Override
    public void gridScrolledBy(int hoursSwiped) {
        trackAvailabilityScrolled(hoursSwiped);
        updateViewForScrolledGrid();
    }

    /**
     * The trip's original range, passed to availability.isAvailable next to the edited range in
     * hasConflicts.
     */
    private Range<LocalDateTime> getTripTimes() {

        return new Range<>(
                ((DateTime)trip.startTime().get()).toLocalDateTime(),
                ((DateTime)trip.endTime().get()).toLocalDateTime());

    }

    @Subscribe
    public void onVehicleAvailabilityAvailable(VehicleAvailabilitySuccess successEvent) {
        // Replies whose vehicle, start or end differ from the current selection are ignored, so an
        // answer to an older time pick cannot overwrite newer data.
        if (isRelevant(successEvent.request)) {
            availability = successEvent.availability;
            showLoading = false;
            updateView();
        }
    }

    @Subscribe
    public void onVehicleAvailabilityFailure(VehicleAvailabilityFailure failureEvent) {
        if (isRelevant(failureEvent.request)) {
            // On failure the same whole-day placeholder as in setTrip is used, for the day of the
            // failed request's start.
            availability = VehicleAvailability.VehicleAvailabilities.createWholeDayAvailabilityFor(
                    failureEvent.requestStartDate().withTimeAtStartOfDay());

            showLoading = false;
            updateView();
        }
    }

    @Subscribe
    public void onEstimateSuccess(CostEstimateSuccess success) {
        if (success.getUuid().equals(costEstimateRequestUuid)) {

            estimate = success.getEstimate();
            originalCost = formatHelper.getFormattedCost(estimate.getOriginalCost());
            hasOriginalCost = true;
            // When the estimate reports no changes, the delta and total show dashes instead of
            // amounts.
            if (estimate.getChangesMade()) {
                changesToCost = formatHelper.getFormattedCost(estimate.getDeltaCost());
                updatedCost = formatHelper.getFormattedCost(estimate.getTotalCost());
            } else {
                setCostChangesToDashes();
            }
            // An empty message only clears the flag; the previous policyMessage and policyUrl stay
            // in place but are hidden.
            if (estimate.getPolicyMessage().isEmpty()) {
                hasPolicyMessage = false;
            } else {
                hasPolicyMessage = true;
                policyMessage = estimate.getPolicyMessage();
                policyUrl = estimate.getPolicyUrl();
            }
            // A successful reply clears both error flags, so confirm no longer asks about missing
            // costs.
            clearErrors();
            updateView();
        }
    }

    @Subscribe
    public void onEstimateFailure(CostEstimateFailure failure) {
        // Failures are applied without comparing request ids. Example: if an earlier estimate
        // loaded the original cost, only the delta and total become "unavailable"; otherwise the
        // original cost becomes "unavailable" and the delta and total show dashes.
        if (hasOriginalCost) {
            changesUnavailable();
        } else {
            originalCostUnavailable();
            setCostChangesToDashes();
        }
        hasPolicyMessage = false;
        updateView();
    }

    @Subscribe
    public void onUpdateSuccess(UpdateReservationSuccess successEvent) {
        // The success event is handed to the view through this one-shot value.
        editCompleted.setValue(successEvent);
        showLoading = false;
        updateView();
        trackReservationEdit();
    }

    @Subscribe
    public void onUpdateFailure(UpdateReservationFailure failureEvent) {
        showLoading = false;
        updateView();

        // The dialog is skipped when setView was never called.
        if (view != null) {
            view.showUpdateFailedDialog(failureEvent.getReason());
        }
    }

    private boolean hasConflicts() {
        // Returns false whenever a time or the availability is missing, so missing data never
        // counts as a conflict.
        if (selectedStart != null && selectedEnd != null && availability != null) {
            Range<LocalDateTime> editRange = new Range<>(
                    selectedStart.toLocalDateTime(), selectedEnd.toLocalDateTime());
            return !availability.isAvailable(editRange, getTripTimes());
        }
        return false;
    }

    private void updateViewForScrolledGrid() {
        // The flag is reset right after the snapshot is built, so only this one state carries
        // gridScrolled as true.
        gridScrolled = true;
        updateView();
        gridScrolled = false;
    }

    private boolean isExtendingStartedTrip(LocalDateTime end) {
        // updateTimes passes the picked start here. It is converted in the trip's zone and
        // compared with the trip's original start.
        return trip.getStartTime().get().isEqual(getDateTime(end));
    }

    private void clearErrors() {
        hasCostChangesError = false;
        hasOriginalCostError = false;
    }

    private void setCostChangesToDashes() {
        // An em dash marks a value that does not apply, as distinct from "unavailable", which
        // marks a failed load.
        changesToCost = "—";
        updatedCost = "—";
    }

    private void originalCostUnavailable() {
        hasOriginalCostError = true;
        originalCost = resourceHelper.getString(R.string.unavailable);
    }

    private void changesUnavailable() {
        hasCostChangesError = true;
        changesToCost = resourceHelper.getString(R.string.unavailable);
        updatedCost = resourceHelper.getString(R.string.unavailable);
    }

    private void trackReservationEdit(){
        List<EventAttribute> attributes = new ArrayList<>();
        attributes.add(new EventAttribute("Source", source));
        attributes.add(new EventAttribute("Trip Type", getTripTrackingType()));
        attributes.add(new EventAttribute("User Action", getUserAction()));
        attributes.add(new EventAttribute("Read More Tapped", Boolean.toString(seeMorePolicySelected)));
        attributes.add(new EventAttribute("Reservation ID", trip.getReservationId()));
        // estimate is null until an estimate succeeds, so the currency is then "Unavailable" and
        // the revenue "0".
        attributes.add(new EventAttribute("Currency", estimate == null ? "Unavailable" : getTrackingCurrency(estimate)));
        attributes.add(new EventAttribute("Revenue", estimate == null ? "0" : getTrackingRevenue(estimate)));
        track(Tracker.TrackableAction.RESERVATION_EDIT, attributes);
    }

    private String getTrackingCurrency(Estimate estimate){
        return estimate.getTotalCost().currencySymbol();
    }

    private String getTrackingRevenue(Estimate estimate) {
        // Revenue is sent in hundredths of the unit: a price of 24.99 gives 2498.99… after
        // multiplying, which rounds to "2499".
        return Integer.toString(Math.round(estimate.getTotalCost().price() * 100));
    }

    private void trackBookingConflict() {
        track(Tracker.TrackableAction.BOOKING_CONFLICT, EventAttribute.Attribute.getBOOKING_CONFLICT_EDIT_TRIP(), new EventAttribute("Reservation ID", trip.getReservationId()));
    }

    private void trackAvailabilityScrolled(int hoursSwiped) {
        List<EventAttribute> eventAttributes = new ArrayList<>();
        eventAttributes.add(new EventAttribute("Total Hours Swiped", Integer.toString(hoursSwiped)));
        eventAttributes.add(new EventAttribute("Source", "Edit"));
        eventAttributes.add(new EventAttribute("Reservation ID", trip.getReservationId()));
        track(Tracker.TrackableAction.SWIPED_AVAILABILITY_EDIT, eventAttributes);
    }

    private String getTripTrackingType() {
        return trip.vehicle().getServiceType().getTrackableName();
    }

    private String getUserAction() {
        // Compares the edited duration with the original one. Example: a 2-hour trip moved to 3
        // hours is "Extended Trip", moved to a different start while still lasting 2 hours is
        // "Rescheduled Trip", and cut to 1 hour is "Shortened Trip".
        if(timeHelper.getDurationInMinutes(selectedStart, selectedEnd) > timeHelper.getDurationInMinutes(trip.startTime().get(), trip.endTime().get())) {
            return "Extended Trip";
        }
        else if (timeHelper.getDurationInMinutes(selectedStart, selectedEnd) == timeHelper.getDurationInMinutes(trip.startTime().get(), trip.endTime().get())){
            return "Rescheduled Trip";
        }
        else {
            return "Shortened Trip";
        }
    }

    private boolean isNewDropOffAddressSelected(String locationId) {
        // A null held id makes every pick count as not new, so updateDropOffLocation ignores it.
        return (this.dropOffAddressId != null) && !this.dropOffAddressId.equals(locationId);
    }

    private DateTime getDateTime(LocalDateTime time) {
        // Picker times carry no zone, so they take the zone of the trip's original start; null
        // passes through as null.
        return time == null ? null : time.toDateTime(trip.startTime().get().getZone());
    }

    private void requestEstimate(DateTime start, DateTime end) {
        // The delta and total show the loading text on every request, but the original cost does
        // so only until the first successful estimate.
        updatedCost = resourceHelper.getString(R.string.value_loading_message);
        changesToCost = resourceHelper.getString(R.string.value_loading_message);
        if (!hasOriginalCost) {
            originalCost = resourceHelper.getString(R.string.value_loading_message);
            hasOriginalCostError = false;
        }
        hasCostChangesError = false;
        // The new id must be stored before createCostEstimateRequest runs, because that method
        // reads it from the field.
        costEstimateRequestUuid = UUID.randomUUID();
        post(createCostEstimateRequest(start, end));
    }

    private CostEstimateRequest createCostEstimateRequest(DateTime start, DateTime end) {
        return new CostEstimateRequest(
                start,
                end,
                accountManager.getSelectedAccountId(),
                trip.vehicle().getPoolId(),
                costEstimateRequestUuid,
                trip.reservationId());
    }

    private void requestVehicleAvailability() {
        // Sends the held selectedStart and selectedEnd, so callers set them first; isRelevant
        // later matches the reply against these same fields.
        post(new VehicleAvailabilityRequest(trip.vehicle().getId(), selectedStart, selectedEnd, true));
    }

    private boolean isRelevant(VehicleAvailabilityRequest request) {
        return request.vehicleId.equals(trip.vehicle().getId())
                && request.start.equals(selectedStart)
                && request.end.equals(selectedEnd);
    }

    private void updateView() {
        viewState.setValue(getReservationEditViewState());
    }

    private boolean hasEndDateChanged() {
        DateTime end = trip.endTime().get();
        return selectedEnd != null && !selectedEnd.equals(end);
    }

    private boolean hasStartDateChanged() {
        DateTime start = trip.startTime().get();
        return selectedStart != null && !selectedStart.equals(start);
    }

    private boolean hasMemoChanged() {
        // A null memo never counts as a change.
        return memoText != null && !memoText.equals(trip.memo());
    }

    private boolean isConfirmAllowed() {
        // Missing times or a conflict block confirmation even when fields have changed.
        if (isStartTimeOrEndTimeMissing() || hasConflicts()) {
            return false;
        } else {
            return hasDropOffAddressChanged
                    || hasStartDateChanged()
                    || hasEndDateChanged()
                    || hasMemoChanged();
        }
    }

    private boolean isStartTimeOrEndTimeMissing() {
        return selectedStart == null || selectedEnd == null;
    }

    private boolean isStartEditable() {
        // The start stays editable once it has been changed; otherwise reservationHelper decides
        // from the selection and the trip's extension setting.
        return hasStartDateChanged() || reservationHelper.isStartTimeEditable(selectedStart, selectedEnd, trip.hasUnlimitedExtensions());
    }

    /**
     * The constructor arguments are positional, so their order must match
     * UpdateReservationViewState. The selected account is read afresh on every rebuild.
     */
    private UpdateReservationViewState getReservationEditViewState() {
        return new UpdateReservationViewState(showLoading,
                availability,
                isConfirmAllowed(),
                originalCost,
                changesToCost,
                updatedCost,
                selectedStart,
                selectedEnd,
                isLocationVisible(),
                pickUpAddressName,
                dropOffAddressName,
                isOneWay(),
                isStartEditable(),
                policyMessage,
                policyUrl,
                hasPolicyMessage,
                memoText,
                hasCostChangesError,
                hasOriginalCostError,
                trip,
                accountManager.getSelectedAccount().getPrimaryBillingOption(),
                gridScrolled,
                hasConflicts());
    }

    /**
     * The drop-off location is shown only for one-way trips.
     */
    private boolean isLocationVisible() {
        return isOneWay();
    }

    private boolean isOneWay() {
        return trip.hasOneWayFeatures();
    }
}
