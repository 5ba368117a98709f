/*
 * Request body for the vehicle action and ride calls, serialized by Gson under the keys
 * deviceToken and deviceId.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

public class CellularVehicleActionsRequest {

    @SerializedName("deviceToken")
    String token;

    @SerializedName("deviceId")
    String deviceId;

    public CellularVehicleActionsRequest(String token, String deviceId) {
        this.token = token;
        this.deviceId = deviceId;
    }

}
