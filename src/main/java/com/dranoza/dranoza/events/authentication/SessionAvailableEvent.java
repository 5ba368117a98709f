package com.dranoza.dranoza.events.authentication;

/**
 * Event indicating the current session has become available.
 */
public class SessionAvailableEvent {
    /**
     * No data; receiving an instance is the whole availability signal.
     */
    public SessionAvailableEvent() {

    }
}
