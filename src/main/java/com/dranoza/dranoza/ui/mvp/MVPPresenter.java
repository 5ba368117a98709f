/*
 * States what BaseView needs from a presenter: seven action channels that it observes to show
 * messages and loading state, navigate, open URLs and finish, plus hooks for up presses, activity
 * results and screen tracking under a settable context.
 */
package com.dranoza.dranoza.ui.mvp;

import android.os.Bundle;

import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

public interface MVPPresenter {
    LiveActionWithValue<String> actionShowMessage();

    LiveActionWithValue<Integer> actionShowMessageById();

    LiveActionWithValue<Boolean> actionShowLoadingIndicator();

    LiveActionWithValue<NavigationRequest> actionNavigate();

    LiveActionWithValue<String> actionOpenCustomTabsUrl();

    LiveActionWithValue<Integer> actionFinishWithResult();

    LiveAction actionFinish();

    /**
     * Navigate up, by default finishing the activity
     */
    void navigateUp();

    /**
     * Return true if the result was handled. On false, BaseView passes it to the default activity
     * handling.
     */
    boolean onNavigationResult(int requestCode, int resultCode, Bundle data);

    void trackScreenView(Class<? extends BaseView> baseView);

    void setTrackingContext(Tracker.TrackingContext trackingContext);
}
