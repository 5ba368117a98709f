package com.dranoza.dranoza.events.trip;

import com.dranoza.dranoza.model.Trip;

/**
 * The result from a successful trip detail request
 */
public class TripDetailSuccess {

    private Trip trip;

    /**
     * Holds the fetched trip as given, with no null check.
     */
    public TripDetailSuccess(Trip trip) {
        this.trip = trip;
    }

    public Trip getTrip() {
        return trip;
    }
}
