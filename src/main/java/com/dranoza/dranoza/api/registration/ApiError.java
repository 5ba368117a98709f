/*
 * Gson-mapped error body with "key" and "message" fields; toErrorDetail copies both into the
 * model's ErrorDetail, and either is null when absent from the JSON.
 */
package com.dranoza.dranoza.api.registration;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.ErrorDetail;

public class ApiError {

    @SerializedName("key")
    String key;

    @SerializedName("message")
    String message;

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public ErrorDetail toErrorDetail() {
        return new ErrorDetail(key, message);
    }
}
