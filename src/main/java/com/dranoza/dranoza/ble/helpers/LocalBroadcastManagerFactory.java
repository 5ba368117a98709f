/*
 * Injectable wrapper around LocalBroadcastManager.getInstance, giving callers the process-wide
 * local broadcast manager through an injected object.
 */
package com.dranoza.dranoza.ble.helpers;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalBroadcastManagerFactory {
    @Inject public LocalBroadcastManagerFactory() {}
    public LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
