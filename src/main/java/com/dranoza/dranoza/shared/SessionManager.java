/*
 * Holds the user's auth session and a tracking session id. The auth session starts as the invalid
 * sentinel and is restored from storage at construction if it has a user id. It is saved whenever
 * a user id is present and dropped on logout, after a revoke request for any refresh token. A
 * process lifecycle observer swaps the session id on the first start, or after more than 15
 * seconds in the background, and tells any registered listener.
 */
package com.dranoza.dranoza.shared;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenFailure;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenRequest;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenSuccess;
import com.dranoza.dranoza.events.driver.DriverResponse;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.helpers.ProcessLifeCycleHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.AuthSession;
import com.dranoza.dranoza.tracking.LocalyticsHelper;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.Instant;

@Singleton
public class SessionManager {

    /**
     * Only a background stay of more than 15 seconds counts; exactly 15 keeps the current session
     * id.
     */
    static final int TRACKING_SESSION_TIMEOUT_SECONDS = 15;
    static final String PREFERENCES_AUTH_SESSION = "auth_session";
    /**
     * Older storage key, deleted at every construction and never read.
     */
    static final String PREFERENCES_OLD_AUTH_SESSION = "authSession";

    private AuthSession authSession = AuthSession.INVALID_AUTH_SESSION;
    /**
     * Set at construction so an id always exists; the first ON_START replaces it anyway, because
     * stopTime is still null.
     */
    private String sessionId=UUID.randomUUID().toString();
    private final Bus bus;
    private final LoggingHelper loggingHelper;
    private final PersistenceHelper persistenceHelper;
    private final TimeHelper timeHelper;
    private final LocalyticsHelper localyticsHelper;
    SessionLifecycleController sessionLifeCycleController;
    private SessionChangedListener sessionChangedListener;

    @Inject
    public SessionManager(Bus bus,
                          TimeHelper timeHelper,
                          PersistenceHelper persistenceHelper,
                          LoggingHelper loggingHelper,
                          LocalyticsHelper localyticsHelper,
                          ProcessLifeCycleHelper processLifeCycleHelper) {
        this.bus = bus;
        this.localyticsHelper = localyticsHelper;
        this.bus.register(this);
        this.timeHelper = timeHelper;
        this.persistenceHelper = persistenceHelper;
        this.loggingHelper = loggingHelper;
        addSessionLifecycleController(processLifeCycleHelper);

        clearDeprecatedAuthSession();
        AuthSession someSession = persistenceHelper.readEntry(PREFERENCES_AUTH_SESSION, AuthSession.class);
        // A stored session without a user id is ignored, which leaves the invalid sentinel in
        // place.
        if (someSession != null && TextHelper.isNotEmpty(someSession.getUserId())) {
            authSession = someSession;
            setLoggingUserIdentifier(someSession.getUserId());
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        clearAuthSession();
    }

    @Subscribe
    public void onDriverSuccess(DriverResponse.DriverSuccess success) {
        updateAuthSessionWithUserId(success.getDriver().getId());
    }

    @Subscribe
    public void onRevokeRefreshTokenSuccess(RevokeRefreshTokenSuccess event) {}

    @Subscribe
    public void onRevokeRefreshTokenFailure(RevokeRefreshTokenFailure event) {
        // A failed revocation is only logged, with its reason wrapped in a RuntimeException;
        // nothing retries it.
        loggingHelper.logException(new RuntimeException(event.getReason()));
    }

    public void setAuthSession(AuthSession authSession) {
        this.authSession = authSession;
        // The in-memory session is always replaced, but storage, logging and Localytics are
        // updated only when it carries a user id.
        if (TextHelper.isNotEmpty(authSession.getUserId())) {
            persistenceHelper.saveEntry(PREFERENCES_AUTH_SESSION, authSession);
            setLoggingUserIdentifier(authSession.getUserId());
            localyticsHelper.registerCustomerId(authSession.getUserId());
        }
    }

    public boolean isAuthSessionValid() {
        // Strictly later than now; an expiry equal to the current time counts as invalid.
        return authSession.getExpiry().isAfter(timeHelper.getCurrentDateTime());
    }

    public boolean isAuthSessionRefreshable() {
        // Any session other than the invalid sentinel can be refreshed, even an expired one; this
        // relies on AuthSession's equals.
        return !(authSession.equals(AuthSession.INVALID_AUTH_SESSION));
    }

    public void generateNewSessionId() {
        sessionId = UUID.randomUUID().toString();

        // The listener, if one is set, is called synchronously with the new id.
        if(sessionChangedListener != null) {
            sessionChangedListener.newSession(sessionId);
        }
    }

    public void setSessionChangedListener(SessionChangedListener sessionChangedListener) {
        this.sessionChangedListener = sessionChangedListener;
    }

    public String getRefreshToken() {
        return authSession.getRefreshToken();
    }

    public String getLegacyToken() {
        return authSession.getLegacyToken();
    }

    public String getUserId() {
        return authSession.getUserId();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAuthorizationHeader() {
        // Joins token type and access token with one space, for example "Bearer abc".
        return authSession.getTokenType() + " " + authSession.getAccessToken();
    }

    AuthSession getAuthSession() {
        return authSession;
    }

    void updateAuthSessionWithUserId(String userId) {
        // Only fills in a missing user id; a session that already has one keeps it.
        if (TextHelper.isEmpty(authSession.getUserId())) {
            setAuthSession(authSession.copyWithUserId(userId));
        }
    }

    private void addSessionLifecycleController(ProcessLifeCycleHelper processLifeCycleHelper) {
        sessionLifeCycleController = new SessionLifecycleController();
        processLifeCycleHelper.addObserver(sessionLifeCycleController);
    }

    private void setLoggingUserIdentifier(String userId) {
        loggingHelper.setUserIdentifier(userId);
    }

    private void clearAuthSession() {
        // Must run before the session is replaced, because it reads the refresh token from the
        // current session.
        revokeRefreshToken();

        authSession = AuthSession.INVALID_AUTH_SESSION;
        persistenceHelper.deleteEntry(SessionManager.PREFERENCES_AUTH_SESSION);
        localyticsHelper.clearCustomerId();
    }

    private void revokeRefreshToken() {
        if (TextHelper.isNotEmpty(getRefreshToken())) {
            bus.post(new RevokeRefreshTokenRequest(getRefreshToken()));
        }
    }

    public interface SessionChangedListener {
        void newSession(String sessionId);
    }

    private void clearDeprecatedAuthSession() {
        persistenceHelper.deleteEntry(PREFERENCES_OLD_AUTH_SESSION);
    }

    /**
     * Observes process start and stop; it uses the outer timeHelper and generateNewSessionId to
     * decide when a tracking session begins.
     */
    class SessionLifecycleController implements LifecycleObserver {
        private Instant stopTime;

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart() {
            // Null stopTime means no stop has been seen since construction, so the first start
            // always gets a new id.
            if (stopTime == null) {
                generateNewSessionId();
            }
            // Generate a new session if we've been in the background for more than 15s
            else if (timeHelper.secondsSince(stopTime) > TRACKING_SESSION_TIMEOUT_SECONDS) {
                // For example, a stop 20 seconds ago exceeds 15 and gets a new id, while a stop 10
                // seconds ago keeps the current one.
                generateNewSessionId();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop() {
            // Overwritten on every stop, so only the latest stop counts.
            stopTime = timeHelper.getCurrentInstant();
        }
    }
}
