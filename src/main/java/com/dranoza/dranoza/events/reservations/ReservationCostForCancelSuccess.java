/*
 * Successful answer to a cancellation-cost request. It adds the cost as a float and a currency
 * symbol to the reservation id kept by ReservationCostForCancelResult, and all three are fixed at
 * construction.
 */
package com.dranoza.dranoza.events.reservations;

public class ReservationCostForCancelSuccess extends ReservationCostForCancelResult{

    private float totalReservationCostForCancel;
    private String currencySymbol;

    public ReservationCostForCancelSuccess(String reservationId, float totalReservationCostForCancel, String currencySymobl) {
        super(reservationId);

        this.totalReservationCostForCancel = totalReservationCostForCancel;
        this.currencySymbol = currencySymobl;
    }

    public float getCostForCancel() { return this.totalReservationCostForCancel; }

    public String getCurrencySymbol () { return currencySymbol; }

}
