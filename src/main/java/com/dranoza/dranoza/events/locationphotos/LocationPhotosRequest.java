/*
 * Asks for the photos of one location, identified only by the inherited location id.
 */
package com.dranoza.dranoza.events.locationphotos;

public class LocationPhotosRequest extends LocationPhotosEvent {

    public LocationPhotosRequest(String locationId) {
        super(locationId);
    }

}
