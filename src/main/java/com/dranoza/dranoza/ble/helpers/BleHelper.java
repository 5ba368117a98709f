/*
 * Singleton that decides whether Bluetooth Low Energy can be used on this device. It also hands
 * back the registration-credentials and saved-floating-reservation helpers it was built with, so
 * callers can reach them through one object.
 */
package com.dranoza.dranoza.ble.helpers;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.helpers.VersionHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BleHelper {

    private final VersionHelper versionHelper;
    private final RegistrationCredentialsHelper registrationCredentialsHelper;
    private final SavedFloatingReservationHelper savedFloatingReservationHelper;

    @Inject
    public BleHelper(VersionHelper versionHelper,
                     RegistrationCredentialsHelper registrationCredentialsHelper,
                     SavedFloatingReservationHelper savedFloatingReservationHelper) {

        this.versionHelper = versionHelper;
        this.registrationCredentialsHelper = registrationCredentialsHelper;
        this.savedFloatingReservationHelper = savedFloatingReservationHelper;
    }

    /**
     * The NewApi lint warning is suppressed because the version check returns before the
     * BluetoothManager calls on older platforms.
     */
    @SuppressLint("NewApi")
    public boolean canUseBle(Context context) {
        // Below Lollipop (API 21) BLE is refused outright. The SDK level is read through
        // VersionHelper, so this gate follows whatever that helper reports.
        if (versionHelper.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) return false;
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager, a missing adapter or a disabled adapter all give false. Only an
        // enabled adapter on Lollipop or later gives true.
        if (bluetoothManager == null) return false;
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public SavedFloatingReservationHelper getSavedFloatingReservationHelper() {
        return savedFloatingReservationHelper;
    }

    public RegistrationCredentialsHelper getRegistrationCredentialsHelper() {
        return registrationCredentialsHelper;
    }
}
