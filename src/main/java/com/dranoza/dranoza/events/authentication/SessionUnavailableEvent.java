package com.dranoza.dranoza.events.authentication;

/**
 * Event indicating the current session has become unavailable.
 */
public class SessionUnavailableEvent {


    /**
     * Carries no fields; only its type reports that the session went away.
     */
    public SessionUnavailableEvent() {

    }
}
