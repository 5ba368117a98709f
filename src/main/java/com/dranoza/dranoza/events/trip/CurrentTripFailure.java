package com.dranoza.dranoza.events.trip;

/**
 * Event subscribers can use this for executing code when retrieving the current trip has failed
 */
public class CurrentTripFailure {

    private String reason;

    /**
     * reason is stored as given, and null is not rejected.
     */
    public CurrentTripFailure(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
