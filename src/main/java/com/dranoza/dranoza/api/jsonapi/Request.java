/*
 * Request body wrapper whose payload Gson writes under the JSON "data" key, with subclasses fixing
 * the payload type.
 */
package com.dranoza.dranoza.api.jsonapi;

import com.google.gson.annotations.SerializedName;

abstract public class Request<D> {

    @SuppressWarnings("NullableProblems")
    @SerializedName("data")
    private D data;

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }
}
