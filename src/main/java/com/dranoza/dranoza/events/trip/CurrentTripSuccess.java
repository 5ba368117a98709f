package com.dranoza.dranoza.events.trip;

import com.dranoza.dranoza.model.Trip;

/**
 * Event subscribers can use this for executing code when the current trip has been successfully
 * retrieved.
 */
public class CurrentTripSuccess {

    private Trip trip;

    /**
     * The trip is stored as given, and nothing here rejects null.
     */
    public CurrentTripSuccess(Trip trip) {
        this.trip = trip;
    }

    public Trip getTrip() {
        return trip;
    }
}
