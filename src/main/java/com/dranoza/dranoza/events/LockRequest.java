/*
 * Reservation action request whose subclass type selects the action; the id lives in the parent.
 */
package com.dranoza.dranoza.events;

public class LockRequest extends ReservationActionRequest {
    public LockRequest(String reservationId) {
        super(reservationId);
    }
}
