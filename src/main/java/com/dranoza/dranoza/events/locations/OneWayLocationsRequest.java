/*
 * Request for one-way locations around a GeoPosition for an account, with an optional pickup
 * location id.
 */
package com.dranoza.dranoza.events.locations;

import com.dranoza.dranoza.model.GeoPosition;

import java8.util.Optional;

public class OneWayLocationsRequest {

    private final GeoPosition position;
    private final String pickupLocationId;
    private final String accountId;

    /**
     * The parameter order differs from the field order: accountId comes second and
     * pickupLocationId last.
     */
    public OneWayLocationsRequest(GeoPosition position, String accountId, String pickupLocationId) {
        this.position = position;
        this.pickupLocationId = pickupLocationId;
        this.accountId = accountId;
    }

    public GeoPosition getPosition() {
        return position;
    }

    /**
     * Wraps the nullable field, so a missing pickup id yields an empty Optional instead of null.
     */
    public Optional<String> getPickupLocationId() {
        return Optional.ofNullable(pickupLocationId);
    }

    public String getAccountId() {
        return accountId;
    }
}
