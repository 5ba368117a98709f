/*
 * Success result carrying one final flag, fixed at construction, that says whether unlocking the
 * vehicle was confirmed.
 */
package com.dranoza.dranoza.events;

public class ReservationStartSuccess {
    private final boolean vehicleUnlockedConfirmed;

    public ReservationStartSuccess(boolean vehicleUnlockedConfirmed) {
        this.vehicleUnlockedConfirmed = vehicleUnlockedConfirmed;
    }

    public boolean isVehicleUnlockedConfirmed() {
        return vehicleUnlockedConfirmed;
    }
}
