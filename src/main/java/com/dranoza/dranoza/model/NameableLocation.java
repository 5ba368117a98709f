package com.dranoza.dranoza.model;

import java.io.Serializable;

/**
 * A search result location with the display name found for it later, e.g. by reverse geocoding.
 */
public class NameableLocation implements Serializable {

    public static final NameableLocation UNKNOWN_NAMEABLE_LOCATION = new NameableLocation(Location.UNKNOWN_LOCATION);

    private final Location location;
    private String name;

    public NameableLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
