// Stand-in for the places SDK's com.google.android.gms.location.places.Place: one entry of the
// stand-in places data (src/main/resources/sdk-standin/places.json).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * The real Place is an interface; this class holds only id, name, address and position.
 */
public final class Place {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{" + id + ", " + name + ", " + address + ", " + latLng + "}";
    }
}
