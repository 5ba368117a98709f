/*
 * Answers a SessionRequest by posting whether a usable session exists, and asks RefreshProvider
 * for a refresh when the session is invalid but can be renewed.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.authentication.RefreshRequestOriginalEvent;
import com.dranoza.dranoza.events.authentication.SessionAvailableEvent;
import com.dranoza.dranoza.events.authentication.SessionRequest;
import com.dranoza.dranoza.events.authentication.SessionUnavailableEvent;
import com.dranoza.dranoza.shared.SessionManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionProvider {

    private final Bus bus;
    private final SessionManager sessionManager;

    @Inject
    SessionProvider(Bus bus, SessionManager sessionManager) {
        this.bus = bus;
        // Registers itself on construction, so creating the singleton is enough to start receiving
        // requests.
        this.bus.register(this);
        this.sessionManager = sessionManager;
    }

    @Subscribe
    public void onSessionRequest(SessionRequest request) {
        if (sessionManager.isAuthSessionValid()) {
            bus.post(new SessionAvailableEvent());
        } else if (sessionManager.isAuthSessionRefreshable()) {
            // No answer is posted here; the refresh flow posts one of the two events carried by
            // the request built below.
            refreshSession();
        } else {
            bus.post(new SessionUnavailableEvent());
        }
    }

    private void refreshSession() {
        bus.post(new RefreshRequestOriginalEvent(new SessionAvailableEvent(), new SessionUnavailableEvent()));
    }
}
