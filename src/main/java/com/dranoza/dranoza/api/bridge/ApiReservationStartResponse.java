/*
 * Reads the reply to starting a reservation: an overall success flag plus a nested object that
 * reports whether the ride started and whether the vehicle unlocked.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiReservationStartResponse {

    @SerializedName("success")
    private boolean successful;

    @SerializedName("response")
    private Response response;

    public boolean isSuccessful() {
        // Success needs both flags, and response is read only when successful is true.
        return successful && response.rideStarted;
    }

    public boolean isVehicleUnlockedConfirmed() { return response.vehicleUnlockConfirmed; }

    @SuppressWarnings("unused")
    private class Response {
        @SerializedName("started")
        private boolean rideStarted;

        @SerializedName("unlocked")
        private boolean vehicleUnlockConfirmed;
    }
}
