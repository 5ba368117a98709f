/*
 * Provides the common ViewModel base for presenters, which talk to their view only through
 * one-shot LiveActionWithValue channels that a BaseView observes through the MVPPresenter getters.
 * Helper methods such as showMessage or finish set a value on the matching channel, and BaseView
 * then runs the UI work. The constructor takes the Bus and Tracker from BasePresenterTools and
 * registers on the bus, and onCleared undoes that and also ends every managed Rx subscription.
 * Tracking calls attach the context last given to setTrackingContext.
 */
package com.dranoza.dranoza.ui.mvp;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.RESULT_UP;

public class BasePresenter extends ViewModel implements MVPPresenter {
    /**
     * Used to register this presenter, to unregister it in onCleared, and to post events.
     */
    private final Bus bus;
    private final Tracker tracker;

    /**
     * Setting a value on these channels goes through LiveActionWithValue.setValue, which rejects
     * null, so for example showMessage(null) throws instead of emitting.
     */
    private final LiveActionWithValue<String> actionShowMessage = new LiveActionWithValue<>();
    private final LiveActionWithValue<Integer> actionShowMessageById = new LiveActionWithValue<>();
    private final LiveActionWithValue<Boolean> actionShowLoadingIndicator = new LiveActionWithValue<>();
    private final LiveActionWithValue<NavigationRequest> actionNavigate = new LiveActionWithValue<>();
    private final LiveActionWithValue<String> actionOpenCustomTabsUrl = new LiveActionWithValue<>();
    private final LiveActionWithValue<Integer> actionFinishWithResult = new LiveActionWithValue<>();
    private final LiveAction actionFinish = new LiveAction();

    /**
     * Filled by manage and unsubscribed all together in onCleared. With RxJava 1, a subscription
     * added after that point is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Stays NO_CONTEXT until setTrackingContext is called, and is read by trackScreenView and the
     * track overloads that take no context.
     */
    private Tracker.TrackingContext trackingContext = Tracker.TrackingContext.NO_CONTEXT;

    protected BasePresenter(BasePresenterTools basePresenterTools) {
        this.bus = basePresenterTools.bus;
        this.tracker = basePresenterTools.tracker;
        // Pairs with the unregister in onCleared, so bus delivery stops once the ViewModel is
        // cleared.
        bus.register(this);
    }

    @Override
    public LiveActionWithValue<String> actionShowMessage() {
        return actionShowMessage;
    }

    @Override
    public LiveActionWithValue<Integer> actionShowMessageById() {
        return actionShowMessageById;
    }

    @Override
    public LiveActionWithValue<Boolean> actionShowLoadingIndicator() {
        return actionShowLoadingIndicator;
    }

    @Override
    public LiveActionWithValue<NavigationRequest> actionNavigate() {
        return actionNavigate;
    }

    @Override
    public LiveActionWithValue<String> actionOpenCustomTabsUrl() {
        return actionOpenCustomTabsUrl;
    }

    @Override
    public LiveActionWithValue<Integer> actionFinishWithResult() {
        return actionFinishWithResult;
    }

    @Override
    public LiveAction actionFinish() {
        return actionFinish;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops pending Rx work before the bus lets go of this instance.
        subscriptions.unsubscribe();
        bus.unregister(this);
    }

    @Override
    public void trackScreenView(Class<? extends BaseView> viewType) {
        tracker.trackScreenView(viewType, trackingContext);
    }

    @Override
    public void setTrackingContext(Tracker.TrackingContext context) {
        this.trackingContext = context;
    }

    @Override
    public void navigateUp() {
        // Up does not finish directly: it emits RESULT_UP on the finish-with-result channel and
        // leaves the view to finish.
        finishWithResult(RESULT_UP);
    }

    @Override
    public boolean onNavigationResult(int requestCode, int resultCode, Bundle data) {
        // Returning false makes BaseView pass the result on to super.onActivityResult. Subclasses
        // return true only for results they handle.
        return false;
    }

    protected void manage(Subscription subscription) {
        subscriptions.add(subscription);
    }

    // Rule of thumb: APIs starting with "track" go through the tracker.
    // APIs starting with "post" go directly on the Bus.

    protected void track(Tracker.TrackableAction trackableAction) {
        // These overloads add the stored trackingContext, so calls made before setTrackingContext
        // are tracked under NO_CONTEXT.
        tracker.track(trackingContext, trackableAction);
    }

    protected void track(Tracker.TrackableAction trackableAction, EventAttribute... attributes) {
        tracker.track(trackingContext, trackableAction, attributes);
    }

    protected void track(Tracker.TrackableAction trackableAction, List<EventAttribute> eventAttributes) {
        tracker.track(trackingContext, trackableAction, eventAttributes);
    }

    protected void track(Tracker.TrackableAction trackableAction, Map<String, String> attributeMap) {
        tracker.track(trackingContext, trackableAction, attributeMap);
    }

    /**
     * @deprecated You should probably just use the above overrides
     */
    @Deprecated
    protected void track(Tracker.TrackingContext context, Tracker.TrackableAction trackableAction) {
        // Uses the given context instead of the stored one.
        tracker.track(context, trackableAction);
    }

    /**
     * @deprecated You should probably just use the above overrides
     */
    @Deprecated
    protected void track(
            Tracker.TrackingContext context, Tracker.TrackableAction trackableAction, EventAttribute... attributes) {
        tracker.track(context, trackableAction, attributes);
    }

    /**
     * @deprecated You should probably just use the above overrides
     */
    @Deprecated
    protected void track(
            Tracker.TrackingContext context,
            Tracker.TrackableAction trackableAction,
            List<EventAttribute> eventAttributes) {
        tracker.track(context, trackableAction, eventAttributes);
    }

    /**
     * @deprecated You should probably just use the above overrides
     */
    @Deprecated
    protected void track(
            Tracker.TrackingContext context, Tracker.TrackableAction trackableAction, Map<String, String> attributeMap) {
        tracker.track(context, trackableAction, attributeMap);
    }

    protected void post(Object event) {
        // Goes straight onto the bus and skips the tracker.
        bus.post(event);
    }

    protected void showLoadingIndicator() {
        // LiveData.setValue must run on the main thread, so these helpers may only be called from
        // there.
        actionShowLoadingIndicator.setValue(true);
    }

    protected void hideLoadingIndicator() {
        actionShowLoadingIndicator.setValue(false);
    }

    protected void showMessage(String message) {
        actionShowMessage.setValue(message);
    }

    protected void showMessage(int message) {
        // Int resource ids go to their own channel, apart from string messages, so the view can
        // resolve them.
        actionShowMessageById.setValue(message);
    }

    protected void doNavigationRequest(NavigationRequest request) {
        actionNavigate.setValue(request);
    }

    protected void openCustomTabsUrl(String url) {
        actionOpenCustomTabsUrl.setValue(url);
    }

    public void finishWithResult(int result) {
        // Public so that callers outside subclasses can also end the screen with a result code.
        actionFinishWithResult.setValue(result);
    }

    public void finish() {
        // call() sets a placeholder value, which fires the observeAction listener that the view
        // registered.
        actionFinish.call();
    }
}
