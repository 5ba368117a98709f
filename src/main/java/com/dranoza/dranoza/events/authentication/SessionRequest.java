package com.dranoza.dranoza.events.authentication;

/**
 * Request to get the current session information.
 */
public class SessionRequest {
    /**
     * Has no parameters; the type alone asks for the current session.
     */
    public SessionRequest() {

    }
}
