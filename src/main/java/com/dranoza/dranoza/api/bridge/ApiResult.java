/*
 * Reads only the success flag of a JSON reply, which is false when the key is absent.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiResult {

    @SerializedName("success")
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }
}
