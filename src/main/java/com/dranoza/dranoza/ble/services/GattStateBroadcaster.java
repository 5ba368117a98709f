/*
 * Turns GATT events into local broadcast intents. The caller supplies the action string, and the
 * device address is always attached. The characteristic UUID and a non-empty value are added only
 * when a characteristic is passed. Intents go out through the BroadcastManager cached for the
 * injected application context.
 */
package com.dranoza.dranoza.ble.services;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

/**
 * Class for broadcasting BLE Gatt events
 */
public class GattStateBroadcaster {
    /**
     * Extra keys that receivers read from these intents.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "com.localmotion.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CHARACTERISTIC = "com.localmotion.ble.EXTRA_CHARACTERISTIC";
    public static final String EXTRA_NOTIFICATION_DATA = "com.localmotion.ble.EXTRA_NOTIFICATION_DATA";

    private Context context;
    private BroadcastManagerHelper broadcastManagerHelper;

    @Inject
    public GattStateBroadcaster(@ForApplication Context context, BroadcastManagerHelper broadcastManagerHelper) {
        this.context = context;
        this.broadcastManagerHelper = broadcastManagerHelper;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void broadcastUpdate(BluetoothDevice device, final String action,
                                final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // The device must not be null, because its address is read unconditionally.
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        if (characteristic != null) {
            intent.putExtra(EXTRA_CHARACTERISTIC, getCharacteristicUuid(characteristic));
            addDataToIntent(characteristic, intent);
        }
        // The send is queued, so receivers run later on the main thread rather than inside this
        // call.
        broadcastManagerHelper.getLocalBroadcastManager(context).sendBroadcast(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private String getCharacteristicUuid(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addDataToIntent(BluetoothGattCharacteristic characteristic, Intent intent) {
        final byte[] data = characteristic.getValue();
        // A null or zero-length value leaves EXTRA_NOTIFICATION_DATA absent, so receivers never
        // see an empty array.
        if (data != null && data.length > 0)
                intent.putExtra(EXTRA_NOTIFICATION_DATA, data);
    }
}
