/*
 * Pairs an arbitrary request object with a failure object, both typed as Object, so receivers must
 * check types and cast.
 */
package com.dranoza.dranoza.events.authentication;

public class RefreshRequestOriginalEvent extends BaseRefreshRequest {
    private final Object requestEvent;
    private final Object failureEvent;

    /**
     * Constructs a new RefreshRequestOriginalEvent instance
     *
     * @param requestEvent event
     * @param failureEvent failure event
     */
    public RefreshRequestOriginalEvent(Object requestEvent, Object failureEvent) {
        // Neither argument is checked, so either getter may return null.
        this.requestEvent = requestEvent;
        this.failureEvent = failureEvent;
    }

    public Object requestEvent() {
        return requestEvent;
    }

    public Object failureEvent() {
        return failureEvent;
    }
}
