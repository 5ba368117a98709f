/*
 * Holds one error string, final and set once in the constructor.
 */
package com.dranoza.dranoza.events;

public class ReservationStartFailure {
    private final String error;

    public ReservationStartFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
