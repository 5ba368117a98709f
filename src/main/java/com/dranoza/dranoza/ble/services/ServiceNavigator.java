/*
 * Gives the app one entry point for its Bluetooth services. It starts and cancels the reserved-car
 * search by intent and local broadcast. It binds and unbinds BleService through connections that
 * track their own bound flag, and registers local receivers on the application context. All local
 * broadcasting goes through BroadcastManagerHelper with the application context.
 */
package com.dranoza.dranoza.ble.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.util.Log;

import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServiceNavigator {

    private static final String TAG = "ServiceNavigator";

    private BroadcastManagerHelper broadcastManagerHelper;

    private final Context context;

    @Inject
    public ServiceNavigator(@ForApplication Context context,
                            BroadcastManagerHelper broadcastManagerHelper) {
        this.broadcastManagerHelper = broadcastManagerHelper;
        this.context = context;
    }

    void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        Log.d(TAG, "registerReceiver() called with: " + "context = [" + context + "], receiver = [" + receiver + "], filter = [" + intentFilter + "]");
        broadcastManagerHelper.getLocalBroadcastManager(context).registerReceiver(receiver, intentFilter);
    }

    void unregisterLocalReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "unregisterReceiver() called with: " + "context = [" + context + "], receiver = [" + receiver + "]");
        broadcastManagerHelper.getLocalBroadcastManager(context).unregisterReceiver(receiver);
    }

    /**
     * Passes the IMEI, deadline and trip state that onStartCommand reads; from Android O it uses
     * startForegroundService, which expects the started service to call startForeground.
     */
    void startFindingReservedCar(Trip trip, long scanEndTime, boolean isPickedUp) {

        Intent intent = new Intent(context, ReservedCarFindingService.class);
        intent.putExtra(ReservedCarFindingService.CAR_IMEI_EXTRA, trip.getCarImei());
        intent.putExtra(ReservedCarFindingService.SCAN_END_TIME_EXTRA, scanEndTime);
        intent.putExtra(ReservedCarFindingService.IS_PICKED_UP_EXTRA, isPickedUp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Has effect only while the service's cancel receiver is registered; with no search running,
     * no service receives the broadcast.
     */
    void cancelFindingReservedCar() {
        Intent intent = new Intent();
        intent.setAction(ReservedCarFindingService.CANCEL_RESERVATION_ACTION);
        broadcastManagerHelper.getLocalBroadcastManager(context).sendBroadcast(intent);
    }

    /**
     * Requests a bind only for a non-null connection that is not already bound, and returns
     * whether it did; the bound flag is not set here. Both bind methods lock the navigator, so the
     * check and the change don't interleave across threads.
     */
    synchronized boolean bleServiceBind(BoundServiceConnection serviceConnection) {
        if (serviceConnection != null && !serviceConnection.isBound()) {
            Intent serviceIntent = new Intent(context, BleService.class);
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            return true;
        }
        return false;
    }

    synchronized boolean bleServiceUnbind(BoundServiceConnection serviceConnection) {
        if (serviceConnection != null && serviceConnection.isBound()) {
            serviceConnection.setBound(false);
            context.unbindService(serviceConnection);
            return true;
        }
        return false;
    }

    /**
     * Callers supply connections that report and store whether they are bound; bleServiceUnbind
     * resets the flag to false before unbinding.
     */
    interface BoundServiceConnection extends ServiceConnection {
        boolean isBound();

        void setBound(boolean bound);
    }

}
