/*
 * Shared base for per-reservation requests, holding one final id; its package-private constructor
 * means only subclasses in this package create instances.
 */
package com.dranoza.dranoza.events;

public class ReservationActionRequest {
    private final String reservationId;

    ReservationActionRequest(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getReservationId() {
        return reservationId;
    }
}
