/*
 * Dispatches process lifecycle events to SessionLifecycleController: ON_START calls onStart,
 * ON_STOP calls onStop, and every other event is ignored.
 */
package com.dranoza.dranoza.shared;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SessionManager_SessionLifecycleController_LifecycleAdapter implements GeneratedAdapter {

    final SessionManager.SessionLifecycleController mReceiver;

    SessionManager_SessionLifecycleController_LifecycleAdapter(SessionManager.SessionLifecycleController receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Catch-all dispatch passes are skipped, because the receiver has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, it must approve the call, which keeps a method from
            // running twice for the same event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
