/*
 * Base for providers that turn bus requests into Retrofit calls and post the outcome back on the
 * Otto bus. A subclass builds an Observable and passes it, with one of the subscriber classes, to
 * makeRequest. makeRequest subscribes on the helper's scheduler when the session is valid and
 * otherwise posts a RefreshRequest. The subscriber then posts a success event from onSuccess, or a
 * failure event built from the error; JSON:API bodies, subclass error bodies and known HTTP
 * statuses are turned into user-facing text. A LogoutEvent on the bus clears subclass state.
 */
package com.dranoza.dranoza.api.providers;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiErrorResponse;
import com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper;
import com.dranoza.dranoza.api.bridge.BridgeRestService;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;
import com.dranoza.dranoza.api.registration.ApiError;
import com.dranoza.dranoza.api.rest.RestAdapterHelper;
import com.dranoza.dranoza.api.rest.RestService;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.events.authentication.RefreshRequest;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.RetrofitHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseProvider<ResponseType> {

    /**
     * One shared instance is handed to every RefreshRequest that this class posts.
     */
    private static final LogoutEvent LOGOUT_EVENT = new LogoutEvent();

    private final Bus bus;

    @Inject
    protected LoggingHelper loggingHelper;

    @Inject
    protected SessionManager sessionManager;

    @ForApplication
    @Inject
    Context context;

    @Inject
    RestAdapterHelper restAdapterHelper;

    @Inject
    BridgeRestAdapterHelper bridgeRestAdapterHelper;

    @Inject
    ResourceHelper resourceHelper;

    @Inject
    LogHelper logHelper;

    public BaseProvider(Bus bus) {
        this.bus = bus;
        this.bus.register(this);
        // The logout handler lives on its own listener object, so each provider instance answers
        // every LogoutEvent by calling clearState. This registration happens before Dagger fills
        // the @Inject fields.
        this.bus.register(new Object() {
            @Subscribe
            public void onLogout(LogoutEvent logout) {
                clearState();
            }
        });
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    protected String getGenericFailureMessage() {
        return resourceHelper.getGenericFailureMessage();
    }

    protected void post(Object event) {
        bus.post(event);
    }

    protected RestService getService() {
        return restAdapterHelper.getService();
    }

    protected BridgeRestService getBridgeService() {
        return bridgeRestAdapterHelper.getService();
    }

    /**
     * When the session is no longer valid, the call is not subscribed here; the observable and the
     * subscriber travel inside a RefreshRequest for a bus handler to deal with.
     */
    protected void makeRequest(Observable<ResponseType> observable, AbstractSubscriber subscriber) {
        if (sessionManager.isAuthSessionValid()) {
            observable
                    .observeOn(restAdapterHelper.getObservableScheduler())
                    .subscribe(subscriber);
        } else {
            refreshSessionOrLogout(observable, subscriber);
        }
    }

    /**
     * Calls the service for this request, but does not first check if the token is still valid.
     */
    protected void makeAuthRequest(Observable<ResponseType> observable, AbstractSubscriber subscriber) {
        observable
                .observeOn(restAdapterHelper.getObservableScheduler())
                .subscribe(subscriber);
    }

    protected String getString(int resId) {
        return resourceHelper.getString(resId);
    }

    /**
     * A Retrofit error with a known detail returns that detail. Anything else, including a
     * RuntimeException thrown while reading the response, is logged and mapped to the generic
     * failure message; a 404, for example, yields no detail and ends up generic.
     */
    String getReasonFromError(Throwable error) {
        try {
            if (error instanceof RetrofitError && getRetrofitErrorDetail((RetrofitError) error) != null) {
                return getRetrofitErrorDetail((RetrofitError) error);
            }
        } catch (RuntimeException ex) {
            // RuntimeExceptions are ignored here so that the failure event is still posted
        }
        logHelper.e(getClass().getSimpleName(), "Logging as GenericFailure", error);
        return getGenericFailureMessage();
    }

    private boolean isNonNetworkRetrofitError(Throwable error) {
        return error instanceof RetrofitError && !RetrofitHelper.isRetrofitNetworkError(error);
    }

    protected abstract void clearState();

    private void refreshSessionOrLogout(Observable<ResponseType> observable, AbstractSubscriber subscriber) {
        bus.post(new RefreshRequest<>(observable, subscriber, LOGOUT_EVENT));
    }

    /**
     * Network errors get the connect-failure text, and 403 asks the user to log in again. A 500
     * uses the message from the body parsed as ApiError when that message is not empty. Every
     * other status returns null.
     */
    private String getRetrofitErrorDetail(RetrofitError error) {
        String detail = null;
        if (RetrofitHelper.isNetworkError(error)) {
            detail = getString(R.string.connect_failure_message);
        } else if (error.getResponse().getStatus() == 403) {
            detail = getString(R.string.please_try_logging_in_again);
        } else if (error.getResponse().getStatus() == 500) {
            ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
            if (apiError != null && !TextHelper.isEmpty(apiError.getMessage())) {
                detail = apiError.getMessage();
            }
        }
        return detail;
    }

    public abstract class BaseSubscriber extends AbstractSubscriber {

        /**
         * Final, so subclasses customise only through createApiErrorResponse, whose non-null
         * result is posted as it is. A null result, or a RuntimeException while building it, falls
         * back to the reason-string path in AbstractSubscriber.
         */
        @Override
        protected final Object createFailureEvent(Throwable error) {

            if (isNonNetworkRetrofitError(error)) {
                try {
                    Object apiErrorResponse = createApiErrorResponse((RetrofitError) error);
                    if (apiErrorResponse != null) {
                        return apiErrorResponse;
                    }
                } catch (RuntimeException e) {
                    // RuntimeExceptions are ignored here so that the failure event is still posted
                }
            }
            return super.createFailureEvent(error);
        }

        protected Object createApiErrorResponse(RetrofitError error) {
            return null;
        }
    }

    public abstract class JsonApiSubscriber extends AbstractSubscriber {

        @Override
        protected final Object createFailureEvent(Throwable error) {
            if (isNonNetworkRetrofitError(error)) {
                try {
                    ApiErrorResponse errorResponse = (ApiErrorResponse) ((RetrofitError) error).getBodyAs(ApiErrorResponse.class);
                    if (errorResponse != null && errorResponse.hasErrors()) {
                        return createJsonApiFailureEvent(errorResponse.getErrors().get(0));
                    }
                } catch (RuntimeException e) {
                    // RuntimeExceptions are ignored here so that the failure event is still posted
                }
            }
            return super.createFailureEvent(error);
        }

        protected Object createJsonApiFailureEvent(JsonApiError error) {
            return createFailureEvent(getUserFacingErrorMessage(error));
        }

        /**
         * Uses the detail text when present and otherwise the generic failure message; unlike
         * JsonApiError.getErrorMessage, the title is not used.
         */
        protected String getUserFacingErrorMessage(JsonApiError error) {
            return TextHelper.toOptional(error.getDetail()).orElse(getGenericFailureMessage());
        }
    }

    public abstract class AbstractSubscriber extends Subscriber<ResponseType> {

        @Override
        public void onCompleted() {
            /* do nothing */
        }

        @Override
        public void onError(Throwable error) {
            logHelper.d(getClass().getSimpleName(), "onError() called with: error = [" + error + "]");
            responseReceived();
            logToHelper(error);
            handleFailure(error);
            afterResponse();
        }

        @Override
        public void onNext(final ResponseType response) {
            responseReceived();
            onSuccess(response);
            afterResponse();
        }

        protected abstract void onSuccess(final ResponseType response);

        protected void responseReceived() {
            // do nothing by default
        }

        protected void handleFailure(Throwable error) {
            postFailureEvent(error);
        }

        /**
         * Creates the failure event that will be posted to the bus.
         * Can be overridden to customize the information that is posted.
         *
         * @param error A non-null error.
         */
        Object createFailureEvent(Throwable error) {
            // The default path reduces the error to a reason string and lets the subclass wrap it
            // in its own failure event.
            String reason = getReasonFromError(error);
            return createFailureEvent(reason);
        }

        protected abstract Object createFailureEvent(String reason);

        private void postFailureEvent(Throwable error) {
            Object failureEvent = createFailureEvent(error);
            // A null event means the subclass chose to post nothing for this failure.
            if (failureEvent != null) {
                bus.post(failureEvent);
            }
        }

        private void logToHelper(Throwable error) {
            // Only network errors and non-Retrofit throwables go to the logging helper; other
            // Retrofit errors are left to the failure event.
            if (!isNonNetworkRetrofitError(error)) {
                loggingHelper.logIfRelevant(error);
            }
        }

        protected void afterResponse() {
            // do nothing by default
        }
    }
}
