/*
 * Routes Android GATT callbacks to BleService, which holds the shared state: the current
 * GattAction and at most one pending ResponseCallback. Connection changes branch on status first
 * and only then on the new state. Write completions drive chunked writes and report the action's
 * result. Descriptor writes finish notification enabling, and characteristic changes are handed to
 * the pending response callback. Both the action and the response callback are cleared before
 * their callback runs, so if a callback starts the next operation, that new state is not
 * overwritten afterwards.
 */
package com.dranoza.dranoza.ble.services;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import com.dranoza.dranoza.ble.protocol.BleProtocolException;
import com.dranoza.dranoza.ble.protocol.Characteristic;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;

/**
 * Callback for handling incoming BLE messages and acting upon them.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BleServiceGattCallback extends BluetoothGattCallback {
    private static final String TAG = BleServiceGattCallback.class.getSimpleName();

    /**
     * Passed to onUnexpectedCallback as the name of the callback that arrived without a matching
     * action.
     */
    static final String ON_CHARACTERISTIC_WRITE = "onCharacteristicWrite";
    /**
     * Status values handled separately in onConnectionStateChange; any other non-success status
     * goes to onConnectionFailure.
     */
    static final int LINK_LOSS = 8;
    static final int GATT_ERROR_133 = 133;

    /**
     * Holds the current GattAction and the response callback that this class reads and clears.
     */
    private BleService bleService;
    private GattStateBroadcaster gattStateBroadcaster;
    private final LogHelper logHelper;
    private final LoggingHelper loggingHelper;


    public BleServiceGattCallback(BleService bleService, GattStateBroadcaster gattStateBroadcaster,
                                  LogHelper logHelper, LoggingHelper loggingHelper) {

        this.bleService = bleService;
        this.gattStateBroadcaster = gattStateBroadcaster;
        this.logHelper = logHelper;
        this.loggingHelper = loggingHelper;
    }

    /**
     * Only GATT_SUCCESS lets newState decide the outcome. A LINK_LOSS status is handled like a
     * disconnect. Status 133 hands the gatt object to the race-condition handler, and every other
     * status passes just the status code to onConnectionFailure.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onConnectionStateChangeSuccess(gatt, newState);
        } else if (status == LINK_LOSS) {
            logHelper.d(TAG, "Link lost");
            bleService.handleLostConnection();
        } else if (status == GATT_ERROR_133) {
            logHelper.d(TAG, "Gatt error 133");
            bleService.handlePossibleConnectionRaceCondition(gatt);
        } else {
            logHelper.d(TAG, "Error in change connection state: " + status + ", " + newState);
            bleService.onConnectionFailure(status);
        }
    }

    /**
     * On success, only the device is passed on. On failure, the raw status goes to onBleError.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleService.handleServicesDiscovered(gatt.getDevice());
        } else {
            bleService.onBleError(status);
        }
    }


    /**
     * No read is ever expected, so any read completion throws BleProtocolException out of this
     * callback.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        throw new BleProtocolException("Unexpected BLE read callback");
    }

    /**
     * Chunks before the last one only start the next write. The command callback runs once, with
     * the status of the first failed write or else of the final write. A write that does not match
     * the current action is reported as unexpected.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        GattAction currentGattAction = bleService.getCurrentGattAction();

        // Both the WRITE command and an equal BluetoothGattCharacteristic must match. An idle
        // NULL_GATT_ACTION never matches, so a late write is reported as unexpected rather than
        // completing anything.
        if (currentGattAction.isFor(GattAction.Command.WRITE) && currentGattAction.isForCharacteristic(characteristic)) {
            // For example, in a three-chunk write the first two successes call continueAction. The
            // third success, with no data left, reaches doCallbackAndClearAction with
            // GATT_SUCCESS, and a failure on any chunk ends the action at once with that status.
            if (status == BluetoothGatt.GATT_SUCCESS && currentGattAction.continueActionWanted()) {
                currentGattAction.continueAction();
            } else {
                doCallbackAndClearAction(status);
            }
        } else {
            bleService.onUnexpectedCallback(currentGattAction, ON_CHARACTERISTIC_WRITE);
        }
    }

    /**
     * A mismatched notification is logged and dropped. Because the throw happens before the
     * response callback is cleared, the pending callback stays in place for the right
     * characteristic.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        try {
            doAcknowledgeCallbackAndClear(characteristic);
        } catch (BleProtocolException bpe){
            logHelper.e(TAG, "Ignoring unexpected notification: " + bpe.getMessage());
            loggingHelper.logException(bpe);
        }
    }

    /**
     * The descriptor itself is not checked. Any other action still pending is replaced by
     * NULL_GATT_ACTION without its callback being called.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (bleService.getCurrentGattAction().isFor(GattAction.Command.ENABLE_NOTIFICATIONS)) {
            doCallbackAndClearAction(status);
        } else {
            bleService.setCurrentGattAction(GattAction.NULL_GATT_ACTION);
        }
    }

    /**
     * On disconnect the broadcast carries no characteristic, so the intent has only the device
     * address. Intermediate states are only logged.
     */
    private void onConnectionStateChangeSuccess(BluetoothGatt gatt, int newState) {
        if (newState == 2) { // STATE_CONNECTED
            logHelper.d(TAG, "onConnectionStateChange: CONNECTED");
            bleService.handleGattConnected(gatt);
        } else if (newState == 0) { // STATE_DISCONNECTED
            logHelper.d(TAG, "onConnectionStateChange: DISCONNECTED");
            bleService.handleLostConnection();
            gattStateBroadcaster.broadcastUpdate(gatt.getDevice(),
                    "com.dranoza.dranoza.ble.services.ACTION_GATT_DISCONNECTED", null);
        } else {
            logHelper.d(TAG, "onConnectionStateChange: not CONNECTED or DISCONNECTED: " + newState);
        }
    }


    /**
     * Synchronized on this callback object, as is doAcknowledgeCallbackAndClear.
     */
    private synchronized void doCallbackAndClearAction(int status) {
        GattAction currentGattAction = bleService.getCurrentGattAction();
        // Clear the current action before running its callback
        bleService.setCurrentGattAction(GattAction.NULL_GATT_ACTION);
        currentGattAction.doCallback(status);
    }

    /**
     * With no pending response callback the notification is ignored silently.
     */
    private synchronized void doAcknowledgeCallbackAndClear(BluetoothGattCharacteristic characteristic) {
        if (bleService.getResponseCallback() != null) {
            byte[] bytes = characteristic.getValue();

            Characteristic expectedCharacteristic = bleService.getResponseCallback().getCharacteristic();
            if (!expectedCharacteristic.matches(characteristic)) {
                throw new BleProtocolException("Wrong characteristic. Wanted " + expectedCharacteristic.getName() +
                        " received " + Characteristic.fromBleCharacteristic(characteristic).getName());
            }

            // The callback is taken and cleared before onResponse, so a new callback set inside
            // onResponse survives.
            BleService.ResponseCallback responseCallback = bleService.getResponseCallback();
            bleService.setResponseCallback(null);
            responseCallback.onResponse(bytes);
        }
    }

}
