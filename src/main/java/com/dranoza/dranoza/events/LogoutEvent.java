package com.dranoza.dranoza.events;

/**
 * Event indicating that the user should be logged out.
 */
public class LogoutEvent {
    /**
     * No fields; receiving an instance of this type is the entire signal.
     */
    public LogoutEvent() {

    }
}
