/*
 * Holds one error string, final and set once in the constructor.
 */
package com.dranoza.dranoza.events;

public class HonkFailure {
    private final String error;

    public HonkFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
