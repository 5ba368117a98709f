/*
 * Maps the first byte of a device response to a named outcome with a readable reason. A static
 * table built once from every constant turns a byte into its constant, and any byte not in the
 * table resolves to UNKNOWN.
 */
package com.dranoza.dranoza.ble.protocol;

import java.util.HashMap;
import java.util.Map;

public enum BleActionStatus implements BleStatus {
    UNKNOWN                         ((byte) -1,     "Unknown"),
    RESPONSE_ERROR                  ((byte)  0,     "BLE Protocol error"),
    RESPONSE_OK                     ((byte)  1,     "Success"),
    RESPONSE_ERR_LAST_SYNC_MORE_RECENT((byte) 2,   "Last sync more recent"),
    RESPONSE_ERR_SIGNFAILED         ((byte)  3,     "Signature verification failed"),
    RESPONSE_ERR_UNLOCKED           ((byte)  4,     "End while unlocked"),
    RESPONSE_ERR_ZONE               ((byte)  5,     "Out of homezone"),
    RESPONSE_ERR_TRAKA              ((byte)  6,     "Keys not in vehicle"),
    RESPONSE_ERR_OPEN_DOOR          ((byte)  7,     "Doors open"),
    RESPONSE_ERR_IGNITION_ON        ((byte)  8,     "Ignition on");

    private static final Map<Byte, BleActionStatus> lookup = new HashMap<>();
    static {
        for ( BleActionStatus s: BleActionStatus.values() ) {
            lookup.put( s.getValue(), s);
        }
    }

    private byte value;
    private final String reason;

    private BleActionStatus(byte value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    /**
     * Unmapped bytes such as 9 or 42 give UNKNOWN rather than null, so callers can read the reason
     * without a null check.
     */
    public static BleActionStatus get(byte value) {
        BleActionStatus status = lookup.get(value);
        if (status == null) {
            status =  UNKNOWN;
        }

        return status;
    }

    /**
     * Only response[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static BleActionStatus fromResponse(byte[] response){
        return get(response[0]);
    }

    public static String getReason(byte value) {
        return get(value).reason;
    }

    @Override
    public boolean wasSuccessful() {
        // Only RESPONSE_OK counts as success; UNKNOWN and every error code give false.
        return this == RESPONSE_OK;
    }
    public String getReason(){
        return this.reason;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Compares the raw code, so UNKNOWN matches -1.
     */
    public boolean matches(byte compareTo) {
        return value == compareTo;
    }
}
