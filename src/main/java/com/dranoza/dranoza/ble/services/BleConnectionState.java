/*
 * States the connection can report, from unavailable hardware through connecting and reconnecting
 * to connected or failed.
 */
package com.dranoza.dranoza.ble.services;

public enum BleConnectionState {
    BLE_NOT_AVAILABLE,
    DISCONNECTED,
    CONNECTING,
    RECONNECTING,
    CONNECTED,
    BLE_ERROR,
}
