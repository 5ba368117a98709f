package com.dranoza.dranoza.events;

/**
 * An unlock that failed for any reason other than authorization, with the message to show.
 */
public class UnlockGeneralFailure extends UnlockError {

    private final String error;

    public UnlockGeneralFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
