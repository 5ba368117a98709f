/*
 * Lazily creates one single-thread scheduled executor per factory instance on first access to
 * scheduledThreadPool, then reuses it.
 */
package com.dranoza.dranoza.helpers

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Inject

class SchedulerFactory @Inject constructor() {

    val scheduledThreadPool: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(1)
    }
}
