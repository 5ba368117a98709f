/*
 * Base geocode result that remembers the request it answers. Its package-private constructor means
 * results are created inside this package.
 */
package com.dranoza.dranoza.events.geo;

import java.io.Serializable;

public class GeocodeResult implements Serializable {

    private final GeocodeRequest request;

    GeocodeResult(GeocodeRequest request) {
        this.request = request;
    }

    public GeocodeRequest getRequest() {
        return request;
    }

    /**
     * Returns true if this result came from a reverse geocode request for the same position.
     */
    public boolean matchesRequestLocation(ReverseGeocodeRequest reverseGeocodeRequest) {
        // Returns false for a null argument or a result of a query request, before any position is
        // read.
        if (reverseGeocodeRequest == null || !(getRequest() instanceof ReverseGeocodeRequest)) {
            return false;
        }
        ReverseGeocodeRequest resultRequest = (ReverseGeocodeRequest)getRequest();
        // Relies on GeoPosition.equals, so the two positions must compare equal by value.
        return reverseGeocodeRequest.getPosition().equals(resultRequest.getPosition());
    }
}
