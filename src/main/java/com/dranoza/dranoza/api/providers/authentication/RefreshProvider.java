/*
 * Serialises session token refreshes on the event bus so that at most one refresh call is in
 * flight. Each refresh request either starts the call and sets refreshInProgress, or joins
 * pendingRequests while a call runs. A subscriber bound to the first request stores the new
 * session, replays that request and then drains the queue through processPendingRequests. Failure
 * events clear the queue and the flag. All access to the queue and the flag is guarded by this
 * object's monitor.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiAuthRequestFactory;
import com.dranoza.dranoza.api.bridge.ApiAuthSession;
import com.dranoza.dranoza.api.providers.BaseProvider;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.authentication.BaseRefreshRequest;
import com.dranoza.dranoza.events.authentication.RefreshRequest;
import com.dranoza.dranoza.events.authentication.RefreshRequestOriginalEvent;
import com.dranoza.dranoza.helpers.RetrofitHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.AuthSession;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class RefreshProvider extends BaseProvider<ApiAuthSession> {

    /**
     * FIFO of requests that arrived while a refresh was running; appended in onRefreshRequest and
     * removed from the front in processPendingRequests.
     */
    private final List<BaseRefreshRequest> pendingRequests = new ArrayList<>();
    private final TimeHelper timeHelper;
    private final RxSchedulerFactory schedulerFactory;
    /**
     * True from the moment a refresh call starts until the queue has been drained or cleared.
     */
    private boolean refreshInProgress = false;

    @Inject
    RefreshProvider(Bus bus, TimeHelper timeHelper, RxSchedulerFactory schedulerFactory) {
        super(bus);
        this.timeHelper = timeHelper;
        this.schedulerFactory = schedulerFactory;
    }

    @Subscribe
    public void onRefreshRequest(RefreshRequestOriginalEvent request) {
        // The check and the set happen under one lock, so two requests cannot both start a
        // refresh; e.g. if A, B and C arrive together, A starts the call and B and C wait in the
        // queue.
        synchronized (this) {
            if (refreshInProgress) {
                pendingRequests.add(request);
            } else {
                refreshInProgress = true;
                makeAuthRequest(getRefreshData(), new RefreshRequestEventSubscriber(request));
            }
        }
    }

    @Subscribe
    public void onRefreshRequest(RefreshRequest<?> request) {
        synchronized (this) {
            if (refreshInProgress) {
                pendingRequests.add(request);
            } else {
                refreshInProgress = true;
                // Same as the event form, but the subscriber replays the request through its
                // callback instead of reposting an event.
                makeAuthRequest(getRefreshData(), new RefreshRequestSubscriber<>(request));
            }
        }
    }

    @Override
    protected void clearState() {
        // Drops queued requests and resets the flag, so the next request starts a fresh refresh.
        clearPendingRequests();
    }

    private Observable<ApiAuthSession> getRefreshData() {
        // Parameters come from the stored refresh token and the client secret string resource.
        Map<String, String> map = ApiAuthRequestFactory.createRefreshRequestParamsMap(getSessionManager().getRefreshToken(), getString(R.string.new_platform_client_secret));

        return getBridgeService().authenticate(map);
    }

    private void setSession(ApiAuthSession sessionObject) throws InvalidInstantiationException {
        String userId = getSessionManager().getUserId();
        // The new session keeps the current user id and is stamped with the current time; the
        // conversion may throw InvalidInstantiationException, which the subscribers turn into a
        // failure event.
        AuthSession session = sessionObject.toAuthSession(timeHelper.getCurrentDateTime(), userId);
        getSessionManager().setAuthSession(session);
    }

    /**
     * Replays queued requests oldest first. Event-style requests repost their event.
     * Callback-style ones run at once if the session is now valid, or else start another refresh,
     * and the rest of the queue waits for it. The flag is reset only once the queue is empty.
     */
    private void processPendingRequests() {
        synchronized (this) {
            while (!pendingRequests.isEmpty()) {
                // Removing from index 0 keeps arrival order.
                BaseRefreshRequest baseRequest = pendingRequests.remove(0);

                if (baseRequest instanceof RefreshRequestOriginalEvent) {
                    RefreshRequestOriginalEvent request = (RefreshRequestOriginalEvent) baseRequest;
                    post(request.requestEvent());
                } else {
                    RefreshRequest request = (RefreshRequest) baseRequest;
                    if (sessionManager.isAuthSessionValid()) {
                        request.makeOriginalRequest(schedulerFactory.mainThread());
                    } else {
                        makeAuthRequest(getRefreshData(), new RefreshRequestSubscriber(request));
                        // The flag stays set because a new call is in flight; its subscriber calls
                        // this method again to resume the rest of the queue.
                        return;
                    }
                }
            }
            refreshInProgress = false;
        }
    }

    /**
     * Synchronized on the same monitor as the blocks above, so clearing cannot interleave with
     * queueing or draining.
     */
    private synchronized void clearPendingRequests() {
        pendingRequests.clear();
        refreshInProgress = false;
    }
    
    /**
     * Handles the refresh started for a callback-style request.
     */
    private class RefreshRequestSubscriber<ResponseType> extends BaseProvider<ApiAuthSession>.BaseSubscriber {

        private final RefreshRequest<ResponseType> request;

        RefreshRequestSubscriber(RefreshRequest<ResponseType> request) {
            this.request = request;
        }

        @Override
        protected void onSuccess(ApiAuthSession response) {
            try {
                setSession(response);
                // The triggering request runs before the queued ones, which keeps arrival order.
                request.makeOriginalRequest(schedulerFactory.mainThread());
                processPendingRequests();
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
                post(createFailureEvent(getString(GenericFailure.getGenericFailureMessageId())));
            }
        }

        @Override
        protected Object createFailureEvent(String message) {
            // Drops all pending requests along with this one.
            clearPendingRequests();

            return request.failureEvent();
        }

        @Override
        protected void handleFailure(Throwable e) {
            // A network error fails only this request and leaves the queue alive; queued callback
            // requests start another refresh if the session is still invalid, while event-style
            // ones are reposted.
            if (RetrofitHelper.isRetrofitNetworkError(e)) {
                request.subscriber().onError(e);
                processPendingRequests();
            } else {
                super.handleFailure(e);
            }
        }

    }

    /**
     * Handles the refresh started for an event-style request; on success it reposts the event that
     * first needed a valid session, and it leaves network errors to the base handling.
     */
    private class RefreshRequestEventSubscriber extends BaseProvider<ApiAuthSession>.BaseSubscriber {

        private final RefreshRequestOriginalEvent request;

        RefreshRequestEventSubscriber(RefreshRequestOriginalEvent request) {
            this.request = request;
        }

        @Override
        protected void onSuccess(ApiAuthSession response) {
            try {
                setSession(response);
                post(request.requestEvent());
                processPendingRequests();
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
                post(createFailureEvent(getString(GenericFailure.getGenericFailureMessageId())));
            }
        }

        @Override
        protected Object createFailureEvent(String message) {
            // Drops all pending requests along with this one.
            clearPendingRequests();

            return request.failureEvent();
        }
    }
}
