package com.dranoza.dranoza.ui.mvp.livedata;

import android.arch.lifecycle.LifecycleOwner;

/**
 * <p>A lifecycle-aware observable {@code Action} without a meaningful value, built on
 * {@link LiveActionWithValue}.</p>
 *
 * <p>Note that only one observer is going to be notified of changes.</p>
 *
 * <p><b>Note:</b>The purpose of LiveAction is to communicate to the UI to perform an
 * intent(Navigation, tracking,..,etc). Do NOT use LiveAction for {@code View} states or data
 * updates.</p>
 *
 */
public class LiveAction extends LiveActionWithValue<Object> {

    /**
     * Adds the given observer to the observers list within the lifespan of the given owner. The
     * events are dispatched on the main thread.
     *
     * <p>The observer will only receive events if the owner is in {@link Lifecycle.State#STARTED}
     * or {@link Lifecycle.State#RESUMED} state (active).
     *
     * <p>If the owner moves to the {@link Lifecycle.State#DESTROYED} state, the observer will
     * automatically be removed.
     */
    public void observeAction(LifecycleOwner owner, final ActionObserver observer) {
        // The placeholder value is dropped, but the one-shot filtering of observe still applies.
        super.observe(owner, ignore -> {
            observer.onCall();
        });
    }

    /**
     * Adds the given observer to the observers list. The observer is always active, receives all
     * events and is never removed automatically.
     */
    public void observeActionForever(final ActionObserver observer) {
        // LiveActionWithValue does not override observeForever, so this observer skips the pending
        // check. It gets the last call as soon as it registers, and every call after that, even
        // ones another observer already took.
        super.observeForever(ignore -> {
            observer.onCall();
        });
    }

    /**
     * Sets a new call.
     */
    public void call() {
        // Object.class is only a non-null placeholder, because setValue rejects null.
        super.setValue(Object.class);
    }

    public interface ActionObserver {
        void onCall();
    }
}
