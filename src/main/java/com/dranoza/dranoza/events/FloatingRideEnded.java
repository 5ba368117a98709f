/*
 * Data-free marker object; receivers can only distinguish it by its type.
 */
package com.dranoza.dranoza.events;

public class FloatingRideEnded {
    public FloatingRideEnded() {

    }
}
