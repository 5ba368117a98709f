/*
 * Logs a user in when an authentication request arrives on the bus. The username, password and a
 * client secret from resources are put into a parameter map and sent to the bridge service. The
 * returned session is converted using the current time, stored in the session manager, and then a
 * success event is posted. Server errors are mapped to a LoginError by matching the extended error
 * code. Both failure-event builders also record a sign-in-failed tracking event that carries the
 * code.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiAuthRequestFactory;
import com.dranoza.dranoza.api.bridge.ApiAuthSession;
import com.dranoza.dranoza.api.bridge.ErrorResponse;
import com.dranoza.dranoza.api.providers.BaseProvider;
import com.dranoza.dranoza.api.providers.StatelessProvider;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.authentication.AuthenticateUserFailedEvent;
import com.dranoza.dranoza.events.authentication.AuthenticateUserRequest;
import com.dranoza.dranoza.events.authentication.AuthenticateUserSuccessEvent;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.AuthSession;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

import rx.Observable;

/**
 * Provides login data
 */
@Singleton
public class AuthenticationProvider extends StatelessProvider<ApiAuthSession> {

    private final TimeHelper timeHelper;
    private final Tracker tracker;

    @Inject
    AuthenticationProvider(Bus bus, TimeHelper timeHelper, Tracker tracker) {
        super(bus);
        this.timeHelper = timeHelper;
        this.tracker = tracker;
    }

    @Subscribe
    public void onLoginRequest(AuthenticateUserRequest request) {
        makeAuthRequest(getAuthObservable(request), new AuthenticationSubscriber());
    }

    private Observable<ApiAuthSession> getAuthObservable(AuthenticateUserRequest request) {
        return getBridgeService().authenticate(getLoginRequestMap(request));
    }

    private Map<String, String> getLoginRequestMap(AuthenticateUserRequest request) {
        return ApiAuthRequestFactory.createLoginRequestParamsMap(
                request.getUsername(),
                request.getPassword(),
                getString(R.string.new_platform_client_secret)
        );
    }

    private class AuthenticationSubscriber extends BaseProvider<ApiAuthSession>.BaseSubscriber {
        @Override
        protected void onSuccess(ApiAuthSession authSession) {
            try {
                // The session is stored before the success event is posted, so success listeners
                // find it in place. If conversion throws, nothing is stored.
                setSession(authSession);
                AuthenticationProvider.this.post(new AuthenticateUserSuccessEvent());
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
                // Reuses createFailureEvent, so a conversion failure is tracked as UNKNOWN_ERROR
                // and carries the generic failure message.
                AuthenticationProvider.this.post(createFailureEvent(getString(GenericFailure.getGenericFailureMessageId())));
            }
        }

        @Override
        protected AuthenticateUserFailedEvent createApiErrorResponse(RetrofitError retrofitError) {
            // The error body is read as ErrorResponse. Its extended code is both tracked and
            // matched against LoginError.
            ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
            trackError(errorResponse.getExtendedErrorCode());
            return new AuthenticateUserFailedEvent(getLoginError(errorResponse));
        }

        @Override
        protected AuthenticateUserFailedEvent createFailureEvent(String contentTypeErrorText) {
            // Non-API failures have no server code, so the UNKNOWN_ERROR code is tracked in its
            // place.
            trackError(LoginError.UNKNOWN_ERROR.getErrorCode());
            return new AuthenticateUserFailedEvent(LoginError.UNKNOWN_ERROR, contentTypeErrorText);
        }

        private LoginError getLoginError(ErrorResponse errorResponse) {
            final String errorCode = errorResponse.getExtendedErrorCode();

            // Scans the enum in declaration order, calling equals on each constant's code. For
            // example, "error_password_invalid" yields PASSWORD_INVALID, and a null code matches
            // nothing.
            for (LoginError loginError : LoginError.values()) {
                if (loginError.getErrorCode().equals(errorCode)) {
                    return loginError;
                }
            }

            // Any code the enum does not list ends here rather than raising an error.
            return LoginError.UNEXPECTED_ERROR_CODE;
        }

        private void trackError(String extendedErrorCode) {
            tracker.track(Tracker.TrackingContext.AUTHENTICATION, Tracker.TrackableAction.SIGN_IN_FAILED,
                    new EventAttribute("Error Code", extendedErrorCode));
        }

        private void setSession(ApiAuthSession apiAuthSession) throws InvalidInstantiationException {
            // Conversion takes the current date-time from timeHelper. A failure raises
            // InvalidInstantiationException, which onSuccess handles.
            AuthSession authSession = apiAuthSession.toAuthSession(timeHelper.getCurrentDateTime());
            getSessionManager().setAuthSession(authSession);
        }
    }
}
