/*
 * Holds an optional latitude/longitude pair from JSON and yields a GeoPosition only when both
 * parts are present, otherwise null.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.GeoPosition;

@SuppressWarnings("unused")
class ApiLatLng {

    @SerializedName("lat")
    private Float lat;

    @SerializedName("lng")
    private Float lng;

    GeoPosition toPosition() {
        if (lat != null && lng != null ) {
            return new GeoPosition(lat, lng);
        }
        return null;
    }
}
