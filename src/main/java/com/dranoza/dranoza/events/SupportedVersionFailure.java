/*
 * Holds one reason string, set in the constructor and exposed by getReason.
 */
package com.dranoza.dranoza.events;

public class SupportedVersionFailure {
    private final String reason;

    public SupportedVersionFailure(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
