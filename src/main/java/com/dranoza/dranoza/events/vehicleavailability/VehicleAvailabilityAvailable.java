/*
 * Immutable event value pairing a VehicleAvailability with a vehicle id string; both are set once
 * in the constructor and are read back only through getters, with no null checks.
 */
package com.dranoza.dranoza.events.vehicleavailability;

import com.dranoza.dranoza.model.VehicleAvailability;

public class VehicleAvailabilityAvailable {
    private final VehicleAvailability vehicleAvailability;
    private final String vehicleId;

    public VehicleAvailabilityAvailable(VehicleAvailability vehicleAvailability, String vehicleId) {
        this.vehicleAvailability = vehicleAvailability;
        this.vehicleId = vehicleId;
    }

    public VehicleAvailability getVehicleAvailability() {
        return vehicleAvailability;
    }

    public String getVehicleId() {
        return vehicleId;
    }
}
