/*
 * Request event for the trip list carrying one flag, exposed by shouldClearCache and fixed at
 * construction.
 */
package com.dranoza.dranoza.events.trip;

/**
 * Event used for getting trips.
 */
public class TripsRequest {

    private final boolean clearCache;

    public TripsRequest(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean shouldClearCache() {
        return clearCache;
    }
}
