package com.dranoza.dranoza.events.authentication;

import com.dranoza.dranoza.api.providers.BaseProvider;

import rx.Observable;
import rx.Scheduler;

/**
 * Holds a deferred call, together with its subscriber, to be replayed once the session is
 * refreshed.
 */
public class RefreshRequest<ResponseType> extends BaseRefreshRequest {
    private final Observable<ResponseType> observable;
    private final BaseProvider<ResponseType>.AbstractSubscriber subscriber;
    /**
     * Typed as Object so that any event type fits; null is stored as given.
     */
    private final Object failureEvent;

    /**
     * Constructs a new RefreshRequest instance
     */
    public RefreshRequest(Observable<ResponseType> observable, BaseProvider<ResponseType>.AbstractSubscriber subscriber,
                          Object failureEvent) {
        this.observable = observable;
        this.subscriber = subscriber;
        this.failureEvent = failureEvent;
    }

    /**
     * Gets the observable to be executed after the session is refreshed.
     *
     * @return The observable.
     */
    public Observable<ResponseType> observable() {
        return observable;
    }

    /**
     * Gets the subscriber that will receive the result
     *
     * @return The subscriber.
     */
    public BaseProvider<ResponseType>.AbstractSubscriber subscriber() {
        return subscriber;
    }

    /**
     * Gets any failure event to be sent on fail
     *
     * @return The failure.
     */
    public Object failureEvent() {
        return failureEvent;
    }

    /**
     * Reruns the original request, observing on the given scheduler.
     *
     * @param scheduler scheduler
     */
    public void makeOriginalRequest(Scheduler scheduler) {
        // Each call subscribes again, so calling it twice reruns a cold observable twice.
        // observeOn moves only result delivery to the scheduler, not the upstream work.
        observable.observeOn(scheduler).subscribe(subscriber);
    }
}
