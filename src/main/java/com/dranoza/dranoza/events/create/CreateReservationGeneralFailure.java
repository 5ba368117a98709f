/*
 * Reservation creation error holding a free-form error message, read back through getError.
 */
package com.dranoza.dranoza.events.create;

public class CreateReservationGeneralFailure extends CreateReservationError {

    private final String error;

    public CreateReservationGeneralFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

}
