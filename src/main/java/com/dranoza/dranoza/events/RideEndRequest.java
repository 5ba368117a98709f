/*
 * Reservation action request whose subclass type selects the action; the id lives in the parent.
 */
package com.dranoza.dranoza.events;

public class RideEndRequest extends ReservationActionRequest {
    public RideEndRequest(String reservationId) {
        super(reservationId);
    }
}
