/*
 * Holds the payload and the optional error list of a JSON:API response, which Gson fills from the
 * "data" and "errors" keys, and joins those errors into one user-facing text.
 */
package com.dranoza.dranoza.api.jsonapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class BaseResponse<D> {

    @SuppressWarnings("NullableProblems")
    @SerializedName("data")
    protected D data;

    @SuppressWarnings("NullableProblems")
    @SerializedName("errors")
    private List<JsonApiError> errors;

    public D getData() {
        return data;
    }

    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public List<JsonApiError> getErrors() {
        return errors;
    }

    /**
     * Expects a non-null error list, so check hasErrors() first; each message comes from
     * JsonApiError.getErrorMessage(), so errors with details "A" and "B" give "A\nB".
     */
    public String getErrorMessage() {
        StringBuilder out = new StringBuilder();

        for (JsonApiError error : errors) {
            if (out.length() > 0) {
                out.append("\n");
            }

            String errorMessage = error.getErrorMessage();

            if (!TextUtils.isEmpty(errorMessage)) {
                out.append(errorMessage);
            }
        }

        return out.toString();
    }
}
