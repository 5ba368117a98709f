/*
 * Serializable event carrying a list of LocationDetails for listeners.
 */
package com.dranoza.dranoza.events.locations;

import com.dranoza.dranoza.model.LocationDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationsAvailable implements Serializable {

    private final ArrayList<LocationDetails> locations;

    public LocationsAvailable(List<LocationDetails> locations) {
        // Takes a copy so later edits to the caller's list do not leak in, and keeps a field type
        // that is itself serializable.
        this.locations = new ArrayList<>(locations);
    }

    public List<LocationDetails> getLocations() {
        // Returns a new read-only view on each call, so readers cannot change the stored list.
        return Collections.unmodifiableList(locations);
    }

}
