/*
 * Failure event for a trips request, holding only the error text given to its constructor.
 */
package com.dranoza.dranoza.events.trip;

/**
 * Container for trips request failure
 */
public class TripsFailure {

    private String error;

    public TripsFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
