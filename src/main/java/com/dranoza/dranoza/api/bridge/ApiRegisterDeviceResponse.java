/*
 * Read-only holder for the registration reply from JSON: a BLE token and a message, each null if
 * its key is absent.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiRegisterDeviceResponse {

    @SerializedName("bleToken")
    String bleToken;

    @SerializedName("message")
    String message;

    public String getBleToken() {
        return bleToken;
    }

    public String getMessage() {
        return message;
    }
}
