package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiSupportedVersion {

    /**
     * A missing isSupported reads as false.
     */
    @SerializedName("isSupported")
    boolean supported;

    public boolean isSupported() {
        return supported;
    }
}
