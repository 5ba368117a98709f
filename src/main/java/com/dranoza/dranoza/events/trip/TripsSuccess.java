/*
 * Success event wrapping the trip list. The list reference is stored and returned as given, so
 * changes made through either side are visible to the other.
 */
package com.dranoza.dranoza.events.trip;

import com.dranoza.dranoza.model.Trip;

import java.util.List;

/**
 * Container for successful trips request output
 */
public class TripsSuccess {

    private List<Trip> trips;

    public TripsSuccess(List<Trip> trips) {
        this.trips = trips;
    }

    public List<Trip> getTrips() {
        return trips;
    }
}
