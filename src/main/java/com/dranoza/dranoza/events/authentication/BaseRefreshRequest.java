package com.dranoza.dranoza.events.authentication;

/**
 * Represents a request to refresh the user's session.
 */
public class BaseRefreshRequest {

    /**
     * Constructs a base request
     */
    public BaseRefreshRequest() {
        /* Empty constructor */
    }
}
