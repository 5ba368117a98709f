/*
 * Event telling listeners that the photos for one location could not be loaded, with a message
 * saying why.
 */
package com.dranoza.dranoza.events.locationphotos;

public class LocationPhotosFailure extends LocationPhotosEvent {

    private final String message;

    public LocationPhotosFailure(String locationId, String message) {
        super(locationId);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
