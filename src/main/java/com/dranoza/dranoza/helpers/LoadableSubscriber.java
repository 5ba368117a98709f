package com.dranoza.dranoza.helpers;

import rx.Subscriber;

/**
 * Bridges an Rx subscription to a Loadable. It calls loading when created, load for each item, and
 * didNotLoad on error or on completion with no items.
 */
public class LoadableSubscriber<T> extends Subscriber<T> {

    private boolean gotUpdate;
    private final Loadable<T> loadable;

    public LoadableSubscriber(Loadable<T> loadable) {
        this.loadable = loadable;
        // This runs in the constructor, so loading fires before any subscription starts, even if
        // the subscriber is never subscribed.
        loadable.loading();
    }

    /**
     * Notifies the Observer that the {@link Observable} has finished sending
     * push-based notifications.
     * <p/>
     * The {@link Observable} will not call this method if it calls {@link #onError}.
     */
    @Override
    public void onCompleted() {
        // If the Subscriber completes without ever getting a result we need
        // to report that nothing was loaded
        if (!gotUpdate) {
            loadable.didNotLoad();
        }
    }

    /**
     * Notifies the Observer that the {@link Observable} has experienced an error
     * condition.
     * <p/>
     * If the {@link Observable} calls this method, it will not thereafter call
     * {@link #onNext} or {@link #onCompleted}.
     *
     * @param e the exception encountered by the Observable
     */
    @Override
    public void onError(Throwable e) {
        loadable.didNotLoad();
    }

    /**
     * Provides the Observer with a new item to observe.
     * <p/>
     * The {@link Observable} may call this method 0 or more times.
     * <p/>
     * The {@code Observable} will not call this method again after it calls either {@link #onCompleted} or
     * {@link #onError}.
     *
     * @param t the item emitted by the Observable
     */
    @Override
    public void onNext(T t) {
        // Every item is passed on, so load can run many times for one subscription.
        gotUpdate = true;
        loadable.load(t);
    }

    public interface Loadable<T> {
        void loading();

        void load(T t);

        void didNotLoad();
    }
}
