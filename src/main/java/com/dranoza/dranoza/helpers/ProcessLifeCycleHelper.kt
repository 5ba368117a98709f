/*
 * Forwards observers to the process-wide lifecycle from ProcessLifecycleOwner, so they receive
 * whole-app lifecycle events; this class holds no state.
 */
package com.dranoza.dranoza.helpers

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject

class ProcessLifeCycleHelper @Inject constructor() {
    fun addObserver(observer: LifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    fun removeObserver(observer: LifecycleObserver) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
    }
}
