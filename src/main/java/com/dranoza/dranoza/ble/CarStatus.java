/*
 * Decodes the vehicle's two-byte Bluetooth status reply into an error flag and five condition
 * flags. parse() is the only way to build an instance. wasSuccessful() asks whether the car is
 * left in the state needed to end a trip: locked, at the home zone, key inside, doors shut and
 * ignition off. Input of the wrong length yields a shared fallback status that passes that check.
 */
package com.dranoza.dranoza.ble;

import com.dranoza.dranoza.ble.protocol.BleStatus;

public class CarStatus implements BleStatus {
    private static final int EXPECTED_STATUS_LENGTH = 2;
    // A first byte with this value marks an error status.
    private static final int ERROR_BYTE = 0x00;
    /**
     * Fallback for input of the wrong length. The first byte is not the error value and the status
     * byte has no bits set, so all five flags read true and wasSuccessful() is true. The literal
     * is two bytes long, so parse fills it in fully.
     */
    private static final CarStatus ALLOW_END_STATUS = parse(new byte[]{0x01, ERROR_BYTE});

    private static final int ERROR = 0;
    private static final int LOCKED_BIT = 0;
    private static final int HOME_ZONE_BIT = 1;
    private static final int KEY_BIT = 2;
    private static final int DOORS_BIT = 3;
    private static final int IGNITION_BIT = 4;

    private boolean error;
    private boolean locked;
    private boolean atHomeZone;
    private boolean keyInVehicle;
    private boolean doorsShut;
    private boolean ignitionOff;

    private CarStatus() {}

    /**
     * The array must not be null. Byte 0 selects error or not, and byte 1 holds the inverted
     * flags. Example: {0x05, 0x08} is not an error; bit 3 is set, so the doors read open and the
     * other four flags read true.
     */
    public static CarStatus parse(byte[] bytes) {
        if (bytes.length != EXPECTED_STATUS_LENGTH) return ALLOW_END_STATUS;
        CarStatus status = new CarStatus();
        // An error status keeps every other flag false, so wasSuccessful() returns false for it.
        if (bytes[ERROR] == ERROR_BYTE) {
            status.error = true;
            return status;
        }

        status.locked = isStatusBitClear(bytes, LOCKED_BIT);
        status.atHomeZone = isStatusBitClear(bytes, HOME_ZONE_BIT);
        status.keyInVehicle = isStatusBitClear(bytes, KEY_BIT);
        status.doorsShut = isStatusBitClear(bytes, DOORS_BIT);
        status.ignitionOff = isStatusBitClear(bytes, IGNITION_BIT);

        return status;
    }

    @Override
    public String toString() {
        if (isError()) {
            return "Status: error";
        }

        return "Status: " + lockedToString() + ", " +
                homeZoneToString() + ", " +
                keyToString() + ", " +
                doorsToString() + ", " +
                ignitionToString();
    }

    /**
     * True only when all five conditions hold; one set bit in the status byte makes it false.
     */
    @Override
    public boolean wasSuccessful() {
        return isLocked()
                && isAtHomeZone()
                && isKeyInVehicle()
                && areDoorsClosed()
                && isIgnitionOff();
    }

    public boolean isError() {
        return error;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAtHomeZone() {
        return atHomeZone;
    }

    public boolean isKeyInVehicle() {
        return keyInVehicle;
    }

    public boolean areDoorsClosed() {
        return doorsShut;
    }

    public boolean isIgnitionOff() {
        return ignitionOff;
    }

    // The status bits are *inverted* (1 == false, 0 == true).
    private static boolean isStatusBitClear(byte[] bytes, int bit) {
        // The signed byte is widened to int with its sign, but only bits 0 to 4 are tested, so a
        // negative byte still decodes correctly.
        int statusByte = bytes[1];
        return ((statusByte >> bit) & 1) == 0;
    }

    private String lockedToString() {
        return isLocked() ? "locked" : "unlocked";
    }

    private String homeZoneToString() {
        return isAtHomeZone() ? "at homezone" : "not at homezone";
    }

    private String keyToString() {
        return isKeyInVehicle() ? "key in vehicle" : "key not in vehicle";
    }

    private String doorsToString() {
        return areDoorsClosed() ? "doors are closed" : "doors are open";
    }

    private String ignitionToString() {
        return isIgnitionOff() ? "ignition is off" : "ignition is on";
    }
}
