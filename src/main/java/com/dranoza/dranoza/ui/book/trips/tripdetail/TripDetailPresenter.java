/*
 * Contract between the trip-detail screen and its presenter: lifecycle and click callbacks flow
 * in, while view state and one-shot navigation or dialog actions flow out as observable values
 * that the activity subscribes to.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import android.arch.lifecycle.LiveData;

import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.ui.mvp.MVPPresenter;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

public interface TripDetailPresenter extends MVPPresenter {
    LiveAction actionGoToDrive();

    void onActivityCreated(Trip trip);

    void onActivityResumed();

    void onClickBackToDrive();

    void onClickPickup();

    void onClickDropOff();

    void onClickEdit();

    void onClickCancel();

    LiveActionWithValue<TripLocation> actionGoToLocation();

    LiveAction actionShowParkingRules();

    LiveData<TripDetailViewState> viewState();
}
