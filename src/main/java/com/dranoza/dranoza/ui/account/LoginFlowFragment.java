/*
 * Runs a driver's sign-in as a state machine. Each state posts a request on the event bus, asks
 * the host activity to act, or shows a resolution dialog, and bus replies become LoginEvents that
 * move the machine on. The machine is created in onCreate, registered on the bus and restarted
 * from NEEDS_SESSION in every onResume, and unregistered in onPause, so it receives no replies
 * while paused. The Driver and Trip fetched on the way are kept on the machine for later
 * transitions, and the flow ends in loginSucceeded on the host.
 */
package com.dranoza.dranoza.ui.account;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.events.authentication.AccountStatusRefreshRequest;
import com.dranoza.dranoza.events.authentication.AuthenticateUserFailedEvent;
import com.dranoza.dranoza.events.authentication.AuthenticateUserSuccessEvent;
import com.dranoza.dranoza.events.authentication.SessionAvailableEvent;
import com.dranoza.dranoza.events.authentication.SessionRequest;
import com.dranoza.dranoza.events.authentication.SessionUnavailableEvent;
import com.dranoza.dranoza.events.driver.DriverRequest;
import com.dranoza.dranoza.events.driver.DriverResponse;
import com.dranoza.dranoza.events.driver.TermsAgreementFailure;
import com.dranoza.dranoza.events.driver.TermsAgreementSuccess;
import com.dranoza.dranoza.events.driver.UserRejectsTerms;
import com.dranoza.dranoza.events.trip.CurrentTripFailure;
import com.dranoza.dranoza.events.trip.CurrentTripRequest;
import com.dranoza.dranoza.events.trip.CurrentTripSuccess;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.model.Driver;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.StateMachine;
import com.dranoza.dranoza.ui.shared.LoadingIndicatorFragment;

import javax.inject.Inject;

/**
 * onCreate asserts that the host implements BaseLoginActivity, because the transitions call its
 * login methods.
 */
public class LoginFlowFragment<HostActivity extends BaseLoginActivity> extends LoadingIndicatorFragment<HostActivity> {

    private static final String DIALOG_FRAGMENT_TAG = "LOGIN_PROBLEM_RESOLUTION_DIALOG";

    @Inject
    ReservationHelper reservationHelper;

    LoginStateMachine stateMachine;
    /**
     * The dialog shown by the latest terms or account-problem transition; onPause dismisses and
     * clears it.
     */
    DialogFragment resolutionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assertHostImplements(BaseLoginActivity.class);
        stateMachine = new LoginStateMachine();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingIndicator();
        // Registered before startStateMachine so the machine is already subscribed when replies to
        // its first request arrive.
        getBus().register(stateMachine);
        startStateMachine();
    }

    @Override
    public void onPause() {
        dismissResolutionDialog();
        hideLoadingIndicator();
        getBus().unregister(stateMachine);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops state changes from reaching transition after destruction,
        // since transition touches the host and the fragment manager.
        stateMachine.setListener(null);
        super.onDestroy();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // An empty View satisfies the base class; subclasses such as LoginFragment inflate a real
        // layout.
        return new View(container.getContext());
    }

    private void startStateMachine() {
        // Every resume and every AccountStatusRefreshRequest starts the flow over from the session
        // check.
        stateMachine.startIn(LoginState.NEEDS_SESSION);
        stateMachine.start();
    }

    private void dismissResolutionDialog() {
        if (resolutionDialog != null) {
            resolutionDialog.dismiss();
            resolutionDialog = null;
        }
    }

    /**
     * Main path: NEEDS_SESSION, then NEEDS_USER_NAME_AND_PASSWORD if there is no session, then
     * NEEDS_ACCOUNT_INFORMATION, possibly NEEDS_TERMS_ACCEPTANCE, then NEEDS_RESERVATIONS and
     * LOGIN_SUCCEEDED. NEEDS_ACCOUNT_PROBLEM_RESOLUTION has no outgoing rule, so the machine
     * leaves it only by being restarted.
     */
    enum LoginState {
        NEEDS_SESSION,
        NEEDS_USER_NAME_AND_PASSWORD,
        NEEDS_TERMS_ACCEPTANCE,
        NEEDS_ACCOUNT_INFORMATION,
        NEEDS_ACCOUNT_PROBLEM_RESOLUTION,
        NEEDS_RESERVATIONS,
        LOGIN_SUCCEEDED,
    }

    enum LoginEvent {
        SESSION_NOT_AVAILABLE,
        SESSION_AVAILABLE,
        AUTHENTICATE_USER_FAILED,
        AUTHENTICATE_USER_SUCCEEDED,
        TERMS_NOT_ACCEPTED,
        TERMS_ACCEPTED,
        TERMS_ACCEPTANCE_FAILED,
        FOUND_ACCOUNT_PROBLEM,
        ACCOUNT_APPROVED,
        LOGIN_SUCCESS,
    }

    /**
     * Holds the transition table and is set as its own listener, so state changes come back to
     * transition. As an inner class it can post, call the host and set resolutionDialog on the
     * enclosing fragment.
     */
    public class LoginStateMachine extends StateMachine<LoginState, LoginEvent>
            implements StateMachine.Listener<LoginState> {

        /**
         * Stored by onDriverSuccess before it fires its event, so the terms and account-problem
         * dialogs read the driver that was just fetched.
         */
        private Driver driver;
        /**
         * Null when the trip request failed; loginSucceeded receives it as is.
         */
        private Trip currentTrip;

        LoginStateMachine() {
            whenIn(LoginState.NEEDS_SESSION)
                    .ifEvent(LoginEvent.SESSION_NOT_AVAILABLE)
                    .then(LoginState.NEEDS_USER_NAME_AND_PASSWORD);
            whenIn(LoginState.NEEDS_SESSION)
                    .ifEvent(LoginEvent.SESSION_AVAILABLE)
                    .then(LoginState.NEEDS_ACCOUNT_INFORMATION);
            // Bad credentials loop back to the same state so the user can retry.
            whenIn(LoginState.NEEDS_USER_NAME_AND_PASSWORD)
                    .ifEvent(LoginEvent.AUTHENTICATE_USER_FAILED)
                    .then(LoginState.NEEDS_USER_NAME_AND_PASSWORD);
            whenIn(LoginState.NEEDS_USER_NAME_AND_PASSWORD)
                    .ifEvent(LoginEvent.AUTHENTICATE_USER_SUCCEEDED)
                    .then(LoginState.NEEDS_ACCOUNT_INFORMATION);
            whenIn(LoginState.NEEDS_ACCOUNT_INFORMATION)
                    .ifEvent(LoginEvent.TERMS_NOT_ACCEPTED)
                    .then(LoginState.NEEDS_TERMS_ACCEPTANCE);
            whenIn(LoginState.NEEDS_ACCOUNT_INFORMATION)
                    .ifEvent(LoginEvent.FOUND_ACCOUNT_PROBLEM)
                    .then(LoginState.NEEDS_ACCOUNT_PROBLEM_RESOLUTION);
            whenIn(LoginState.NEEDS_ACCOUNT_INFORMATION)
                    .ifEvent(LoginEvent.ACCOUNT_APPROVED)
                    .then(LoginState.NEEDS_RESERVATIONS);
            whenIn(LoginState.NEEDS_TERMS_ACCEPTANCE)
                    .ifEvent(LoginEvent.TERMS_ACCEPTANCE_FAILED)
                    .then(LoginState.NEEDS_TERMS_ACCEPTANCE);
            // Accepting terms re-fetches the driver, so its status is checked again before
            // reservations.
            whenIn(LoginState.NEEDS_TERMS_ACCEPTANCE)
                    .ifEvent(LoginEvent.TERMS_ACCEPTED)
                    .then(LoginState.NEEDS_ACCOUNT_INFORMATION);
            whenIn(LoginState.NEEDS_RESERVATIONS)
                    .ifEvent(LoginEvent.LOGIN_SUCCESS)
                    .then(LoginState.LOGIN_SUCCEEDED);
            setListener(this);
        }

        @Override
        public void transition(LoginState newState) {
            switch (newState) {
                case NEEDS_SESSION:
                    post(new SessionRequest());
                    break;
                case NEEDS_USER_NAME_AND_PASSWORD:
                    getHostActivity().needsUserNameAndPassword();
                    break;
                case NEEDS_ACCOUNT_INFORMATION:
                    post(new DriverRequest(true));
                    break;
                case NEEDS_TERMS_ACCEPTANCE:
                    resolutionDialog = TermsDialog.newInstance(
                            driver.getMemberAgreementUrl(),
                            driver.getPrivacyPolicyUrl());
                    resolutionDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                    break;
                case NEEDS_ACCOUNT_PROBLEM_RESOLUTION:
                    resolutionDialog = AccountProblemDialogFragment.newInstance(driver.getStatus());
                    resolutionDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                    break;
                case NEEDS_RESERVATIONS:
                    post(new CurrentTripRequest());
                    break;
                case LOGIN_SUCCEEDED:
                    // currentTrip is null after a CurrentTripFailure, so the host must accept a
                    // missing trip.
                    getHostActivity().loginSucceeded(currentTrip);
                    break;
            }
        }

        @Subscribe
        public void onSessionAvailable(SessionAvailableEvent ignored) {
            onEvent(LoginEvent.SESSION_AVAILABLE);
        }

        @Subscribe
        public void onSessionUnavailable(SessionUnavailableEvent ignored) {
            onEvent(LoginEvent.SESSION_NOT_AVAILABLE);
        }

        @Subscribe
        public void onAuthenticateUserSuccess(AuthenticateUserSuccessEvent ignored) {
            onEvent(LoginEvent.AUTHENTICATE_USER_SUCCEEDED);
        }

        @Subscribe
        public void onAuthenticateUserFailed(AuthenticateUserFailedEvent event)  {
            // The host reports the error before the machine loops back to
            // NEEDS_USER_NAME_AND_PASSWORD.
            getHostActivity().loginErrorOccurred(event);
            onEvent(LoginEvent.AUTHENTICATE_USER_FAILED);
        }

        @Subscribe
        public void onTermsAgreementSuccess(TermsAgreementSuccess ignored) {
            onEvent(LoginEvent.TERMS_ACCEPTED);
        }

        @Subscribe
        public void onTermsRejected(UserRejectsTerms event) {
            // Rejecting terms leaves the flow through a LogoutEvent rather than through a state
            // change.
            logout();
        }

        @Subscribe
        public void onTermsAcceptanceFailure(TermsAgreementFailure failure) {
            getHostActivity().showMessage(failure.getReason());
            onEvent(LoginEvent.TERMS_ACCEPTANCE_FAILED);
        }

        @Subscribe
        public void onCurrentTripSuccess(CurrentTripSuccess success) {
            currentTrip = success.getTrip();
            onEvent(LoginEvent.LOGIN_SUCCESS);
        }

        @Subscribe
        public void onCurrentTripFailure(CurrentTripFailure ignored) {
            // A failed trip lookup still completes the login, only without a trip, so both replies
            // lead to LOGIN_SUCCEEDED.
            currentTrip = null;
            onEvent(LoginEvent.LOGIN_SUCCESS);
        }

        @Subscribe
        public void onAccountStatusRefreshRequest(AccountStatusRefreshRequest ignored) {
            // Restarting from NEEDS_SESSION is how the machine leaves
            // NEEDS_ACCOUNT_PROBLEM_RESOLUTION.
            startStateMachine();
        }

        @Subscribe
        public void onDriverSuccess(DriverResponse.DriverSuccess success) {
            driver = success.getDriver();
            // Terms are checked before status. A driver who must accept terms and is not APPROVED
            // sees the terms dialog first, and the status is checked once TERMS_ACCEPTED leads
            // back to a fresh DriverRequest.
            if (driver.areTermsAcceptanceRequired()) {
                stateMachine.onEvent(LoginEvent.TERMS_NOT_ACCEPTED);
            } else if (Driver.Status.APPROVED != driver.getStatus()) {
                stateMachine.onEvent(LoginEvent.FOUND_ACCOUNT_PROBLEM);
            } else {
                stateMachine.onEvent(LoginEvent.ACCOUNT_APPROVED);
            }
        }

        @Subscribe
        public void onDriverFailure(DriverResponse.DriverFailure failure) {
            getHostActivity().showMessage(failure.getReason());
            // Without driver data the flow cannot go on, so the reason is shown and the user is
            // logged out.
            logout();
        }

        private void logout() {
            getBus().post(new LogoutEvent());
        }

    }
}
