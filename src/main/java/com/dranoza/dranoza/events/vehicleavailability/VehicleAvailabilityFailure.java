/*
 * Immutable event holding one failure reason string, which is set in the constructor and read back
 * through getReason.
 */
package com.dranoza.dranoza.events.vehicleavailability;

public class VehicleAvailabilityFailure {
    private final String failureReason;

    public VehicleAvailabilityFailure(String failureReason) {
        this.failureReason = failureReason;
    }

    public String getReason() {
        return failureReason;
    }
}
