/*
 * Carries the message text of a penalty reply from JSON and exposes it read-only.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiPenalty {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
