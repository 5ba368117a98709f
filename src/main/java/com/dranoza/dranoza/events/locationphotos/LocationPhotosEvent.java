/*
 * Base for location photo events, holding the location id; the protected constructor limits
 * creation to subclasses and this package.
 */
package com.dranoza.dranoza.events.locationphotos;

public class LocationPhotosEvent {

    private final String locationId;

    protected LocationPhotosEvent(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }


}
