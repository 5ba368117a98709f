/*
 * Reverse geocode request for a GeoPosition; GeocodeResult.matchesRequestLocation compares this
 * position to decide whether a result belongs to the request.
 */
package com.dranoza.dranoza.events.geo;

import com.dranoza.dranoza.model.GeoPosition;

import java.io.Serializable;

public class ReverseGeocodeRequest extends GeocodeRequest implements Serializable {

    private final GeoPosition position;

    public ReverseGeocodeRequest(GeoPosition position) {
        this.position = position;
    }

    public GeoPosition getPosition() {
        return position;
    }
}
