/*
 * Reservation action request whose subclass type selects the action; the id lives in the parent.
 */
package com.dranoza.dranoza.events;

public class ReservationStartRequest extends ReservationActionRequest {
    public ReservationStartRequest(String reservationId) {
        super(reservationId);
    }
}
