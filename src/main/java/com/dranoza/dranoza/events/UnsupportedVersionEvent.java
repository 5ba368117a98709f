package com.dranoza.dranoza.events;

/**
 * Event indicating that the current api version is not supported in this version of the application.
 */
public class UnsupportedVersionEvent {
    /**
     * Carries no data; receiving an instance of this type is the whole signal.
     */
    public UnsupportedVersionEvent() {

    }
}
