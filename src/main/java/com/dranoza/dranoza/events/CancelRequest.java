/*
 * Carries one reservation id string in a package-visible field, read through getReservationId.
 */
package com.dranoza.dranoza.events;

public class CancelRequest {
    String reservationId;

    public CancelRequest(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getReservationId() {
        return reservationId;
    }
}
