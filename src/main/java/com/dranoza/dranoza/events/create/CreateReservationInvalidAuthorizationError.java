/*
 * Reservation creation error with no data, recognised only by its class.
 */
package com.dranoza.dranoza.events.create;

public class CreateReservationInvalidAuthorizationError extends CreateReservationError {

    public CreateReservationInvalidAuthorizationError() {
    }

}
