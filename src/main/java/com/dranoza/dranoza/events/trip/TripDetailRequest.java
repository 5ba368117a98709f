package com.dranoza.dranoza.events.trip;

/**
 * Event used for telling the application that we should get the details for a Trip object.
 */
public class TripDetailRequest {

    private final String reservationId;

    /**
     * Identifies which trip to fetch. The value is final and stored unchecked.
     */
    public TripDetailRequest(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getReservationId() {
        return reservationId;
    }
}
