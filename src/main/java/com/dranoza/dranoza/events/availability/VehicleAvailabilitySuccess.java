/*
 * Pairs an availability request with the VehicleAvailability it produced, so a receiver can tell
 * which request was answered.
 */
package com.dranoza.dranoza.events.availability;

import com.dranoza.dranoza.model.VehicleAvailability;

public class VehicleAvailabilitySuccess {

    public final VehicleAvailabilityRequest request;
    public final VehicleAvailability availability;

    public VehicleAvailabilitySuccess(VehicleAvailabilityRequest request, VehicleAvailability availability) {
        this.request = request;
        this.availability = availability;
    }
}
