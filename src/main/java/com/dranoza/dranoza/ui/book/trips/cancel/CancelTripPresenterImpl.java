/*
 * Drives the cancel-trip screen by turning event-bus replies into view states. setTrip and
 * refreshEstimate post an estimate request tagged with a fresh UUID, and the estimate handlers
 * fill the shared cost and policy fields. Each change ends in updateView, which packs those fields
 * into an immutable CancelTripViewState and pushes it through LiveData. requestCancelTrip only
 * asks the view to confirm; doCancelTrip posts the actual cancel request, whose success tracks the
 * cancellation and finishes with RESULT_OK. setTrip must be called before any request, because
 * each request reads trip.reservationId().
 */
package com.dranoza.dranoza.ui.book.trips.cancel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.CancelFailure;
import com.dranoza.dranoza.events.CancelRequest;
import com.dranoza.dranoza.events.CancelSuccess;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelFailure;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelRequest;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelSuccess;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CancelTripPresenterImpl extends BasePresenter implements CancelTripPresenter {
    /**
     * Holds the UUID of the latest estimate request; onEstimateSuccess drops any success carrying
     * a different UUID, so a reply to a request superseded by refreshEstimate cannot overwrite
     * newer costs.
     */
    UUID estimateRequestUuid;

    private final MutableLiveData<CancelTripViewState> viewState = new MutableLiveData<>();
    private final LiveAction actionRequestConfirmationForCancelWithoutEstimate = new LiveAction();
    private final LiveAction actionRequestConfirmationForCancel = new LiveAction();
    private final FormatHelper formatHelper;
    private final ResourceHelper resourceHelper;

    private Trip trip;
    /**
     * Starts true so the first view state, built before any reply arrives, already has
     * confirmation disabled.
     */
    private boolean loading = true;
    private boolean hasPolicyMessage;
    /**
     * Set by seeMorePolicy and reported as the "Read More Tapped" attribute when a successful
     * cancellation is tracked.
     */
    private boolean seeMorePolicySelected;

    private String policyMessage = null;
    private String policyUrl = null;

    /**
     * These three display strings hold placeholders, formatted costs from a successful estimate,
     * or the "unavailable" text after a failed one.
     */
    private String originalCost;
    private String changesToCost;
    private String updatedCost;
    private boolean hasCostsError;


    @Inject
    public CancelTripPresenterImpl(BasePresenterTools tools, FormatHelper formatHelper, ResourceHelper resourceHelper) {
        super(tools);
        this.formatHelper = formatHelper;
        this.resourceHelper = resourceHelper;
        // Runs after resourceHelper is assigned, because initializeCosts reads the loading string
        // from it; this way the first view state shows placeholders rather than null costs.
        initializeCosts();
    }

    @Override
    public LiveData<CancelTripViewState> viewState() {
        return viewState;
    }

    @Override
    public LiveAction actionRequestConfirmationForCancelWithoutEstimate() {
        return actionRequestConfirmationForCancelWithoutEstimate;
    }

    @Override
    public LiveAction actionRequestConfirmationForCancel() {
        return actionRequestConfirmationForCancel;
    }

    @Override
    public void setTrip(Trip trip) {
        this.trip = trip;
        this.loading = true;

        // Runs after trip is assigned, because the request is built from trip.reservationId().
        requestEstimate();
        updateView();
    }

    @Override
    public void neverMind() {
        finish();
    }

    @Override
    public void seeMorePolicy() {
        seeMorePolicySelected = true;
        openCustomTabsUrl(policyUrl);
    }

    @Override
    public void refreshEstimate() {
        // Resets the costs to placeholders and clears hasCostsError before showing the loading
        // state; the new request gets a new UUID, so replies to older requests are ignored.
        initializeCosts();
        loading = true;
        updateView();
        requestEstimate();
    }

    @Override
    public void requestCancelTrip() {
        // Chooses which confirmation the view shows: the without-estimate variant when the last
        // estimate failed, otherwise the regular one; doCancelTrip is expected only after the user
        // confirms.
        if (hasCostsError) {
            actionRequestConfirmationForCancelWithoutEstimate.call();
        } else {
            actionRequestConfirmationForCancel.call();
        }
    }

    @Subscribe
    public void onEstimateSuccess(EstimateForCancelSuccess event) {
        if (event.getUuid().equals(estimateRequestUuid)) {
            loading = false;
            hasCostsError = false;
            updateCosts(event);
            updatePolicyMessage(event);
            updateView();
        }
    }

    @Subscribe
    public void onEstimateFailure(EstimateForCancelFailure event) {
        // Marks costs unavailable and hides the policy message; loading becomes false, so
        // confirmation is allowed and requestCancelTrip will pick the without-estimate prompt.
        hasCostsError = true;
        hasPolicyMessage = false;

        originalCost = resourceHelper.getString(R.string.unavailable);
        changesToCost = resourceHelper.getString(R.string.unavailable);
        updatedCost = resourceHelper.getString(R.string.unavailable);

        loading = false;
        updateView();
    }

    @Subscribe
    public void onCancelSuccess(CancelSuccess event) {
        loading = false;
        updateView();
        // Tracking runs before finishWithResult, so the cancellation is recorded before the screen
        // closes with RESULT_OK.
        trackCancelTrip();
        finishWithResult(Activity.RESULT_OK);
    }

    @Subscribe
    public void onCancelFailure(CancelFailure event) {
        // Clearing loading re-enables confirmation, so the user can retry after the failure reason
        // is shown.
        loading = false;
        updateView();
        showMessage(event.getReason());
    }

    @Override
    public void doCancelTrip() {
        // Disables confirmation while the cancel request is in flight; onCancelSuccess or
        // onCancelFailure clears it.
        loading = true;
        updateView();
        post(new CancelRequest(trip.reservationId()));
    }

    private void trackCancelTrip() {
        List<EventAttribute> attributes = new ArrayList<>();
        attributes.add(new EventAttribute("Vehicle Make", trip.vehicle().getMake()));
        attributes.add(new EventAttribute("Vehicle Model", trip.vehicle().getModel()));
        attributes.add(new EventAttribute("Trip Type", trip.vehicle().getServiceType().getTrackableName()));
        attributes.add(new EventAttribute("Read More Tapped", Boolean.toString(seeMorePolicySelected)));

        track(Tracker.TrackingContext.TRIP_DETAILS, Tracker.TrackableAction.RESERVATION_CANCEL, attributes);
    }

    private void updateView() {
        viewState.setValue(getCancelTripViewState());
    }

    private CancelTripViewState getCancelTripViewState() {
        // Confirmation is the inverse of loading: true while an estimate or cancel is pending, for
        // example, gives confirmAllowed false.
        boolean confirmAllowed = !loading;
        boolean areCostsUnavailable = hasCostsError;

        return new CancelTripViewState.Builder()
                .loading(loading)
                .confirmAllowed(confirmAllowed)
                .originalCost(originalCost)
                .change(changesToCost)
                .updatedCost(updatedCost)
                .policyMessage(policyMessage)
                .policyUrl(policyUrl)
                .policyUrl(policyUrl)
                .hasPolicyMessage(hasPolicyMessage)
                .areCostsUnavailable(areCostsUnavailable)
                .build();
    }

    private void requestEstimate() {
        // A fresh UUID on every request is what lets onEstimateSuccess recognise and keep only the
        // latest reply.
        estimateRequestUuid = UUID.randomUUID();
        post(createEstimateForCancelRequest());
    }

    private EstimateForCancelRequest createEstimateForCancelRequest() {
        return new EstimateForCancelRequest(trip.reservationId(), estimateRequestUuid);
    }

    private void initializeCosts() {
        originalCost = resourceHelper.getString(R.string.loading);
        // Dashes stand in for the change and updated cost until an estimate arrives.
        changesToCost = "—"; //NON-NLS
        updatedCost = "—"; //NON-NLS
        hasCostsError = false;
    }

    private void updatePolicyMessage(EstimateForCancelSuccess event) {
        // An empty policy message hides the policy section; otherwise the message and URL are
        // stored for display and for seeMorePolicy to open.
        if (event.getPolicyMessage().isEmpty()) {
            hasPolicyMessage = false;
        } else {
            hasPolicyMessage = true;
            policyMessage = event.getPolicyMessage();
            policyUrl = event.getPolicyUrl();
        }
    }

    private void updateCosts(EstimateForCancelSuccess event) {
        originalCost = formatHelper.getFormattedCost(event.getOriginalCost());
        changesToCost = formatHelper.getFormattedCost(event.getCostChanges());
        updatedCost = formatHelper.getFormattedCost(event.getUpdatedCost());
    }
}
