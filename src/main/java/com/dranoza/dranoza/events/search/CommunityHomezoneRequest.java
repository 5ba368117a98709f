/*
 * Request event for a community home zone at a geographic position. getLat and getLng read
 * straight through to the stored GeoPosition, so a null position makes them throw
 * NullPointerException.
 */
package com.dranoza.dranoza.events.search;

import com.dranoza.dranoza.model.GeoPosition;

public class CommunityHomezoneRequest {

    private final GeoPosition position;


    public CommunityHomezoneRequest(GeoPosition geoPosition) {
        this.position = geoPosition;
    }

    public float getLat() {
        return position.getLatitude();
    }

    public float getLng() {
        return position.getLongitude();
    }

    public GeoPosition getPosition() {
        return position;
    }
}
