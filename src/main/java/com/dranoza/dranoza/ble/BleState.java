/*
 * Lists the phases of a vehicle Bluetooth link. Each phase carries three flags: whether a link
 * exists, whether one is being set up, and whether a new one may be started.
 */
package com.dranoza.dranoza.ble;

public enum BleState {
    /**
     * All three flags are false here, so there is no link, none is pending and none may be opened.
     * Every other constant sets exactly one flag.
     */
    BLE_NOT_AVAILABLE(false, false, false),
    NO_RESERVATION(false, false, true),
    RESERVATION_HELD_OUT_OF_BLE_RANGE(false, false, true),
    SCANNING(false, true, false),
    RESERVATION_HELD_NOT_SCANNING(false, false, true),
    CONNECTING(false, true, false),
    CONNECTED(true, false, false),
    RIDING(true, false, false),
    RECONNECTING(false, true, false),
    BLE_CONNECTION_ERROR(false, false, true);

    private final boolean connected;
    private final boolean connecting;
    private final boolean newConnectionCanBeMade;

    BleState(boolean connected, boolean connecting, boolean newConnectionCanBeMade) {
        this.connected = connected;
        this.connecting = connecting;
        this.newConnectionCanBeMade = newConnectionCanBeMade;
    }

    public boolean hasConnection() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean newConnectionCanBeMade() {
        return newConnectionCanBeMade;
    }
}
