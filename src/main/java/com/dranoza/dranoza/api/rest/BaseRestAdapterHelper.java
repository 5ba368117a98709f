package com.dranoza.dranoza.api.rest;

import java.util.concurrent.ExecutorService;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Threading defaults that subclasses override. Both executors are null here, so the adapter keeps
 * its own.
 */
public class BaseRestAdapterHelper {

    /**
     * Main-thread scheduler. Subclasses may override it.
     */
    public Scheduler getObservableScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * A {@link ExecutorService} to perform HTTP requests on. When null, the adapter's
     * default executors are kept.
     */
    protected ExecutorService getHttpExecutor() {
        return null;
    }

    /**
     * A {@link ExecutorService} to perform callbacks for responses to asynchronous HTTP requests.
     * Only used together with {@link #getHttpExecutor}.
     */
    protected ExecutorService getCallbackExecutor() {
        return null;
    }

}
