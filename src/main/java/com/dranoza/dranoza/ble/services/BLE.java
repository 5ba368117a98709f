/*
 * Contract for the device connection: opening, aborting and closing it, reporting its state and
 * errors, and running characteristic commands, reads and notification changes whose results arrive
 * as RxJava Observables of raw bytes.
 */
package com.dranoza.dranoza.ble.services;

import android.support.annotation.NonNull;

import com.dranoza.dranoza.ble.protocol.Characteristic;

import rx.Observable;

public interface BLE {
    public boolean establishBrainConnection(String brainMac, BleService.BleServiceReadyForUseListener listener);

    public Observable<byte[]> sendCommand(Characteristic characteristicUuid, byte[] bytes);

    public Observable<byte[]> enableNotifications(final Characteristic characteristic, final boolean enable);
    public Observable<byte[]> getData(Characteristic characteristic);

    public BleConnectionState getBleConnectionState();

    public void abortConnection();

    public void closeBleConnection();

    public void onBleError(int status);

    void onUnexpectedCallback(@NonNull GattAction currentAction, @NonNull String reason);
}
