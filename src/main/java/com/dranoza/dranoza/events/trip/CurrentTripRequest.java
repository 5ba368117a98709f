package com.dranoza.dranoza.events.trip;

/**
 * Subscribe to this event to be notified when you should return the current trip
 */
public class CurrentTripRequest {

    /**
     * Carries no data. The event type alone signals the request.
     */
    public CurrentTripRequest() {
    }
}
