package com.dranoza.dranoza.events.update;

import com.dranoza.dranoza.model.Trip;

/**
 * A success event for updating a reservation
 */
public class UpdateReservationSuccess {

    private Trip trip;

    /**
     * Holds the trip as given, and null is not rejected.
     */
    public UpdateReservationSuccess(Trip trip) {
        this.trip = trip;
    }

    public Trip getTrip() {
        return trip;
    }
}
