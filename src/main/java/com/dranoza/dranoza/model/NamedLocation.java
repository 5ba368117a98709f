/*
 * Persisted search location pairing a position with display text and the way it was found;
 * NULL_LOCATION is an empty-named current-location entry at (0, 0).
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.annotations.Persisted;

import java.io.Serializable;

@Persisted
public class NamedLocation implements SearchLocation, Serializable {

    public static final NamedLocation NULL_LOCATION = new NamedLocation(GeoPosition.NULL_GEO_POSITION, "", LocationSearchType.CURRENT_LOCATION);

    private GeoPosition location;
    private final GeoPosition position;
    private final String name;
    private final LocationSearchType locationSearchType;

    public NamedLocation(GeoPosition position, String name, LocationSearchType locationSearchType) {
        this.position = position;
        this.name = name;
        this.locationSearchType = locationSearchType;
    }

    @Override
    public GeoPosition getPosition() {
        return location == null ? position : location;
    }

    @Override
    public String getName() {
        // Null names read as "", so display text, toString and equality never see null.
        return name == null ? "" : name;
    }

    @Override
    public String getDisplayText() {
        return getName();
    }

    @Override
    public LocationSearchType getLocationSearchType() {
        return locationSearchType;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NamedLocation that = (NamedLocation) o;

        // Position is ignored: the same name found by the same search type counts as equal
        // wherever it points, and hashCode, built from the name alone, stays consistent with that.
        if (locationSearchType != that.locationSearchType) return false;
        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;
    }

    @Override
    public int hashCode() {
        return getName() != null ? getName().hashCode() : 0;
    }
}
