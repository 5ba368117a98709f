package com.dranoza.dranoza.ble;

import android.content.Context;

import com.dranoza.dranoza.annotations.ApplicationContext;
import com.dranoza.dranoza.ble.protocol.BleActionStatus;
import com.dranoza.dranoza.model.Trip;

import rx.Observable;

/**
 * Vehicle commands report through Observables; getState is the only synchronous read of the
 * connection state.
 */
public interface BleRide {
    /**
     * Connects to the vehicle's Ble device.
     * @param context
     *   An application-level context. Must be provided.
     * @param trip
     *   The Trip we are attempting to switch to.
     */
    Observable<BleState> connect(@ApplicationContext Context context, Trip trip);
    Observable<BleActionStatus> unlock();
    Observable<BleActionStatus> lock();
    Observable<BleActionStatus> end(Context applicationContext);
    Observable<BleActionStatus> honk();
    BleState getState();
    Observable<CarStatus> getCarStatus();
    Observable<BleState> cancel(Context applicationContext);
    Observable<BleState> disconnect();
    /**
     * Like connect and clearTrip, listen expects an application-level context.
     */
    Observable<BleState> listen(@ApplicationContext Context context);
    void clearTrip(@ApplicationContext Context context);
}
