/*
 * Holds one error string, final and set once in the constructor.
 */
package com.dranoza.dranoza.events;

public class RideEndFailure {
    private final String error;

    public RideEndFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
