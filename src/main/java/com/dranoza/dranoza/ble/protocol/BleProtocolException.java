/*
 * Unchecked exception carrying a message for protocol failures, so methods need not declare it.
 */
package com.dranoza.dranoza.ble.protocol;

public class BleProtocolException extends RuntimeException {
    public BleProtocolException(String detailMessage) {
        super(detailMessage);
    }
}
