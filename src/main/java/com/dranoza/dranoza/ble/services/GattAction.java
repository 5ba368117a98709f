/*
 * Immutable AutoValue record of one pending GATT operation: its command, target characteristic and
 * result callback. BleService keeps the current action. The GATT callback matches incoming events
 * with isFor and isForCharacteristic, drives chunked writes with continueActionWanted and
 * continueAction, and reports the result with doCallback. NULL_GATT_ACTION marks the idle state.
 */
package com.dranoza.dranoza.ble.services;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.google.auto.value.AutoValue;
import com.dranoza.dranoza.ble.protocol.Characteristic;

@AutoValue
public abstract class GattAction {
    public static GattAction create(Command command, Characteristic characteristic, CommandCallback commandCallback) {
        return new AutoValue_GattAction(command, characteristic, commandCallback);
    }

    public enum Command {
        NULL,
        READ,
        WRITE,
        ENABLE_NOTIFICATIONS
    }

    /**
     * The idle sentinel has a null characteristic, so isForCharacteristic and continueActionWanted
     * both return false, and its callback's default hooks do nothing.
     */
    public static final GattAction NULL_GATT_ACTION = create(Command.NULL, null, new CommandCallback() {});

    public abstract Command getCommand();
    public abstract Characteristic getCharacteristic();
    public abstract CommandCallback getCommandCallback();

    public boolean isFor(Command command){
        return command == getCommand();
    }

    /**
     * Compares with equals against the wrapped BluetoothGattCharacteristic; a null characteristic
     * gives false.
     */
    public boolean isForCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        return getCharacteristic() != null
                && bluetoothGattCharacteristic.equals(getCharacteristic().getBluetoothGattCharacteristic());
    }

    public boolean continueActionWanted() {
        return getCharacteristic() != null && getCharacteristic().hasMoreMultiWriteData();
    }

    /**
     * Dereferences the characteristic without a null check, so it is called only after
     * continueActionWanted returned true.
     */
    public boolean continueAction() {
        return getCharacteristic().continueWrite();
    }

    /**
     * Returns null whenever the action's command differs from the one asked about.
     */
    public CommandCallback getActionCallbackFor(Command command) {
        return isFor(command) ? getCommandCallback(): null;
    }

    public void doCallback(int status) {
        getCommandCallback().callback(status);
    }


    /**
     * Carries a non-success GATT status; equality and hashCode use only that status, so two
     * exceptions with the same status are equal.
     */
    public static class GattActionException extends RuntimeException {
        private final int gattStatus;

        public GattActionException(int gattStatus) {
            this.gattStatus = gattStatus;
        }

        @Override
        public String toString() {
            return "GattAction exception. Gatt Status: " + gattStatus;
        }

        @Override
        public String getMessage() {
            return "Gatt Status: " + gattStatus;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GattActionException that = (GattActionException) o;
            return gattStatus == that.gattStatus;
        }

        @Override
        public int hashCode() {
            return gattStatus;
        }

        public int getGattStatus() {
            return gattStatus;
        }
    }

    /**
     * callback turns GATT_SUCCESS into onSuccess and any other status into onError with that
     * status. Both hooks are empty by default, which is why an anonymous subclass with an empty
     * body is enough for the sentinel.
     */
    public static abstract class CommandCallback {
        public void callback(int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onSuccess();
            } else {
                onError(new GattActionException(status));
            }
        }

        public void onSuccess() {
        }

        public void onError(GattActionException gaException) {
        }
    }
}
