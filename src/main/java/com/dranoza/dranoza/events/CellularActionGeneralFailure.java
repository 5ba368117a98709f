/*
 * CellularActionError subtype carrying a free-text error string, fixed at construction because the
 * field is final.
 */
package com.dranoza.dranoza.events;

public class CellularActionGeneralFailure extends CellularActionError {
    private final String error;

    public CellularActionGeneralFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
