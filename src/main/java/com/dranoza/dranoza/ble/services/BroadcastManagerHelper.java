/*
 * Hands out one BroadcastManager per Context, each a thin wrapper that forwards register,
 * unregister and send calls to the support library's LocalBroadcastManager. Callers work only
 * through the BroadcastManager interface. The cache is a HashMap guarded by a private lock, and
 * its entries are never removed.
 */
package com.dranoza.dranoza.ble.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BroadcastManagerHelper {
    /**
     * Keyed by Context equality; a repeat call with the same context returns the same wrapper.
     */
    private Map<Context, BroadcastManager> managerPerContext;

    private Object lock = new Object();

    @Inject
    public BroadcastManagerHelper() {
        managerPerContext = new HashMap<>();
    }

    public BroadcastManager getLocalBroadcastManager(Context context) {
        // The lookup and insert happen under one lock, so concurrent first calls for one context
        // create only one wrapper.
        synchronized (lock) {
            BroadcastManager broadcastManager = managerPerContext.get(context);
            if (broadcastManager == null) {
                broadcastManager = new LocalBroadcastManager(context);
                managerPerContext.put(context, broadcastManager);
            }
            return broadcastManager;
        }
    }

    /* package */ static class LocalBroadcastManager implements BroadcastManager {
        private android.support.v4.content.LocalBroadcastManager realManager;

        /**
         * getInstance returns the support library's process-wide instance, so wrappers made for
         * different contexts still share one underlying manager and its receivers.
         */
        private LocalBroadcastManager(Context context) {
            realManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
        }

        @Override
        public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
            realManager.registerReceiver(receiver, intentFilter);
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver) {
            realManager.unregisterReceiver(receiver);
        }

        /**
         * Returns true when at least one registered receiver matched; delivery itself is queued
         * rather than done in this call.
         */
        @Override
        public boolean sendBroadcast(Intent intent) {
            return realManager.sendBroadcast(intent);
        }

        /**
         * Delivers to matching receivers before returning, on the calling thread.
         */
        @Override
        public void sendBroadcastSync(Intent intent) {
            realManager.sendBroadcastSync(intent);
        }
    }

    /**
     * Exposes the four LocalBroadcastManager operations so code holding a BroadcastManager does
     * not depend on the support class directly.
     */
    public interface BroadcastManager {
        public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

        public void unregisterReceiver(BroadcastReceiver receiver);

        public boolean sendBroadcast(Intent intent);

        public void sendBroadcastSync(Intent intent);
    }

}
