/*
 * Shared contract for results that can report whether their operation succeeded.
 */
package com.dranoza.dranoza.ble.protocol;

public interface BleStatus {
    public boolean wasSuccessful();
}
