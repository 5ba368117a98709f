/*
 * Injectable factory that creates a new ScheduledThreadPoolExecutor with the given core thread
 * count on each call.
 */
package com.dranoza.dranoza.ble.helpers;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScheduledThreadPoolExecutorFactory {
    @Inject public ScheduledThreadPoolExecutorFactory() {}
    public ScheduledThreadPoolExecutor createExecutor(int numOfThreads) {
        return new ScheduledThreadPoolExecutor(numOfThreads);
    }
}
