/*
 * Contract for the cancel-trip screen's presenter: it exposes view state and two confirmation
 * actions, takes the trip, and handles user choices from refreshing the estimate to cancelling.
 */
package com.dranoza.dranoza.ui.book.trips.cancel;

import android.arch.lifecycle.LiveData;

import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.mvp.MVPPresenter;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

public interface CancelTripPresenter extends MVPPresenter {
    LiveData<CancelTripViewState> viewState();
    LiveAction actionRequestConfirmationForCancelWithoutEstimate();
    LiveAction actionRequestConfirmationForCancel();

    void setTrip(Trip trip);
    void neverMind();
    void seeMorePolicy();
    void refreshEstimate();
    void requestCancelTrip();
    void doCancelTrip();
}
