package com.dranoza.dranoza.events.update;

/**
 * Event received when a reservation update fails
 */
public class UpdateReservationFailure {

    private final String reason;

    /**
     * reason is final and stored as given, and null is not rejected.
     */
    public UpdateReservationFailure(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

}
