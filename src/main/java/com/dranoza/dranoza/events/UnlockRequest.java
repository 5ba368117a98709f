/*
 * Reservation action request whose subclass type selects the action; the id lives in the parent.
 */
package com.dranoza.dranoza.events;

public class UnlockRequest extends ReservationActionRequest {
    public UnlockRequest(String reservationId) {
        super(reservationId);
    }
}
