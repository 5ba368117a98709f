/*
 * Gson-read result of the cellular vehicle actions. When the "success" key is absent, successful
 * stays false.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

public class CellularVehicleActionResponse {

    @SerializedName("success")
    boolean successful;

    @SerializedName("response")
    String response;

    public boolean isSuccessful() {
        return successful;
    }

    public String getResponse() {
        return response;
    }
}
