/*
 * Singleton wrapper that gets the device's BluetoothAdapter from the system BluetoothManager.
 */
package com.dranoza.dranoza.ble.helpers;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BluetoothAdaptorFactory {
    @Inject
    public BluetoothAdaptorFactory() {}

    @TargetApi(JELLY_BEAN_MR2)
    public BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Returns null when the service is unavailable. getAdapter() can also return null, so
        // callers must handle null.
        if (bluetoothManager == null) return null;
        return bluetoothManager.getAdapter();
    }
}
