package com.dranoza.dranoza.api.jsonapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class JsonApiError {

    /**
     * Status that isInvalidToken() matches against. If the payload has no status field, status
     * keeps the int default of 0.
     */
    public static final int INVALID_TOKEN = 498;

    @SerializedName("title")
    String title;

    @SerializedName("status")
    int status;

    @SerializedName("detail")
    String detail;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Gets an error message that is suitable for showing to users:
     * the detail if it is set, otherwise the title.
     *
     * @return message
     */
    public String getErrorMessage() {
        return TextUtils.isEmpty(detail) ? title : detail;
    }

    public boolean isInvalidToken() {
        return status == INVALID_TOKEN;
    }
}
