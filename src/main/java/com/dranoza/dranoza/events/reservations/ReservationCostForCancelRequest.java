/*
 * Request event asking for the cost of cancelling one reservation, identified only by its
 * reservation id.
 */
package com.dranoza.dranoza.events.reservations;

public class ReservationCostForCancelRequest {

  private String reservationId;

  public ReservationCostForCancelRequest(String reservationId) {
    this.reservationId = reservationId;
  }

  public String getReservationId() {
    return reservationId;
  }
}
