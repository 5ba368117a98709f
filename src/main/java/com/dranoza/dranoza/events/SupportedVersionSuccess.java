/*
 * Wraps a boolean outcome; false still arrives as a success object, which is a separate type from
 * SupportedVersionFailure.
 */
package com.dranoza.dranoza.events;

public class SupportedVersionSuccess {

    private boolean supported;

    public SupportedVersionSuccess(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }
}
