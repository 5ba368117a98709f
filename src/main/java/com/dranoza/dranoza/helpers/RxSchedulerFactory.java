/*
 * Hands out RxJava schedulers from one injectable object. The computation and io schedulers are
 * fetched once in the constructor and reused. The main-thread and new-thread schedulers are looked
 * up on each call.
 */
package com.dranoza.dranoza.helpers;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulerFactory {

    private final Scheduler computation;
    private final Scheduler io;

    @Inject
    public RxSchedulerFactory() {
        computation = Schedulers.computation();
        io = Schedulers.io();
    }

    public Scheduler computation() {
        return computation;
    }

    public Scheduler io() {
        return io;
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler newThread() {
        return Schedulers.newThread();
    }

    public Scheduler newSingleThreadScheduler() {
        // Each call wraps a new single-thread executor, so the returned scheduler runs its tasks
        // one at a time, in submission order.
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }
}
