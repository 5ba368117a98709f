/*
 * Holds one reason string, set in the constructor and read back through getReason.
 */
package com.dranoza.dranoza.events;

public class CancelFailure {
    String reason;


    public CancelFailure(String reason) {
        this.reason = reason;
    }


    public String getReason() {
        return reason;
    }
}
