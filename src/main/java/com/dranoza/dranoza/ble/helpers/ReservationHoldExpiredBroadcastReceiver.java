package com.dranoza.dranoza.ble.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranoza.dranoza.DranozaApplication;
import com.dranoza.dranoza.events.ReservationHoldExpired;

/**
 * Forwards the broadcast as a ReservationHoldExpired bus event. It throws ClassCastException
 * unless the application is a DranozaApplication.
 */
public class ReservationHoldExpiredBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ((DranozaApplication) context.getApplicationContext()).getBus().post(new ReservationHoldExpired());
    }
}
