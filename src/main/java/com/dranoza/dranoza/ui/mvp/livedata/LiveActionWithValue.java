package com.dranoza.dranoza.ui.mvp.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.Objects;

/**
 * <p>Lifecycle-aware observable that sends only new updates after subscription, used for events like clicks and results.</p>
 *
 * <p>Note that only one observer is going to be notified of changes.</p>
 *
 * <p><b>Note:</b>The purpose of LiveActionWithValue is to communicate to the UI to perform an
 * intent(Navigation, tracking,..,etc). Do NOT use LiveActionWithValue for {@code View} states or data
 * updates.</p>
 *
 */
public class LiveActionWithValue<T> extends MutableLiveData<T> {

    /**
     * The flag is true from setValue until one observer has taken the value. This is what turns
     * LiveData's replayed value into a one-shot event.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    /**
     * Adds the given observer to the observers list within the lifespan of the given
     * owner. The events are dispatched on the main thread.
     * <p>
     * The observer will only receive events if the owner is in {@link Lifecycle.State#STARTED}
     * or {@link Lifecycle.State#RESUMED} state (active).
     * <p>
     * If the owner moves to the {@link Lifecycle.State#DESTROYED} state, the observer will
     * automatically be removed.
     *
     * <p>
     * A pending value is delivered to only one of the observers.
     *
     * @param owner    The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // LiveData re-sends the latest value when an observer becomes active again, for example
        // after rotation. The compare-and-set lets only the first dispatch after setValue through,
        // so with several observers only one of them receives it.
        super.observe(owner, data -> {
            // Observe the internal MutableLiveData
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(data);
            }
        });
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched.
     * <p>
     * This method should be called from the main thread.
     *
     * @param value New value
     */
    @Override
    public void setValue(T value) {
        // A null value throws a NullPointerException, so LiveAction sends a placeholder instead of
        // null.
        Objects.requireNonNull(value);
        // The flag is set before dispatch because super.setValue calls the active observers
        // synchronously, and they test it.
        mPending.set(true);
        super.setValue(value);
    }

}
