package com.dranoza.dranoza.events.reservations;

/**
 * Base of the cancel-cost results. ReservationCostForCancelSuccess extends it to add the amount
 * and currency.
 */
public class ReservationCostForCancelResult {

    private String reservationId;

    /**
     * constructor
     *
     * @param reservationId reservationId
     */
    public ReservationCostForCancelResult(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Gets the reservationId
     *
     * @return reservationId
     */
    public String getReservationId() {
        return reservationId;
    }

}
