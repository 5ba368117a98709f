package com.dranoza.dranoza.events.trip;

/**
 * The failure response for a trip detail request
 */
public class TripDetailFailure {

    private String error;

    /**
     * error is stored as given, and null is not rejected.
     */
    public TripDetailFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
