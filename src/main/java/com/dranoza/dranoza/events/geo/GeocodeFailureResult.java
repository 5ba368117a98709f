/*
 * Geocode result for a failed lookup, keeping the originating request through the superclass
 * together with an error message.
 */
package com.dranoza.dranoza.events.geo;

public class GeocodeFailureResult extends GeocodeResult {

    private final String errorMessage;

    public GeocodeFailureResult(GeocodeRequest request, String errorMessage) {
        super(request);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
