/*
 * Reservation action request whose subclass type selects the action; the id lives in the parent.
 */
package com.dranoza.dranoza.events;

public class HonkRequest extends ReservationActionRequest {
    public HonkRequest(String reservationId) {
        super(reservationId);
    }
}
