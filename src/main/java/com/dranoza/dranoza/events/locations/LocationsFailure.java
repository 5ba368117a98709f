/*
 * Failure event for a locations lookup, carrying a reason text read through getReason.
 */
package com.dranoza.dranoza.events.locations;

public class LocationsFailure {

    private final String reason;

    public LocationsFailure(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
