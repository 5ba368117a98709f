/*
 * Final event naming the selected location id and flagging whether the user made the selection or
 * it came about another way.
 */
package com.dranoza.dranoza.events.locations;

public final class LocationSelected {

    private final String locationId;
    private final boolean userSelection;

    public LocationSelected(String locationId, boolean userSelection) {
        this.locationId = locationId;
        this.userSelection = userSelection;
    }

    public String getLocationId() {
        return locationId;
    }

    public boolean isUserSelection() {
        return userSelection;
    }
}
