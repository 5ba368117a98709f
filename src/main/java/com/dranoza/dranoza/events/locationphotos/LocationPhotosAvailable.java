/*
 * Event delivering the list of photo URLs for one location id.
 */
package com.dranoza.dranoza.events.locationphotos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationPhotosAvailable extends LocationPhotosEvent {

    private final List<String> urls;

    public LocationPhotosAvailable(String locationId, List<String> urls) {
        super(locationId);
        // Copies the list and wraps it read-only, so later edits to the caller's list do not show
        // and readers of getUrls cannot modify it.
        this.urls = Collections.unmodifiableList(new ArrayList<>(urls));
    }

    public List<String> getUrls() {
        return urls;
    }

}
