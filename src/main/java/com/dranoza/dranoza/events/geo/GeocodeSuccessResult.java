/*
 * Successful geocode result that adds the resolved NamedLocation and country and postal code
 * strings to the originating request held by GeocodeResult.
 */
package com.dranoza.dranoza.events.geo;

import com.dranoza.dranoza.model.NamedLocation;

import java.io.Serializable;

public class GeocodeSuccessResult extends GeocodeResult implements Serializable {

    private final NamedLocation namedLocation;
    private final String countryCode;
    private final String postalCode;

    /**
     * Stores every value as given without checks, so callers of the getters must cope with
     * whatever was passed, including null.
     */
    public GeocodeSuccessResult(GeocodeRequest request, NamedLocation namedLocation,
                                String countryCode, String postalCode) {
        super(request);
        this.namedLocation = namedLocation;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
    }

    public NamedLocation getNamedLocation() {
        return namedLocation;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
