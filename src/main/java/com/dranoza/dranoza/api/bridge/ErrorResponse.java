/*
 * Gson target for an error body. It keeps only extended_error_code, and Gson ignores any other
 * keys.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("extended_error_code")
    String extendedErrorCode;

    public String getExtendedErrorCode() {
        return extendedErrorCode;
    }
}
