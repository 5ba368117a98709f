/*
 * Fetches the current trip over the Otto event bus and merges it with a locally saved floating
 * reservation. getData wraps a one-shot bus subscriber in an Observable, observed on the main
 * thread, that emits one trip (possibly null) and completes, or else errors. selectTrip and
 * handleError choose between the reported trip and the saved one, and selectTrip clears the saved
 * reservation when it no longer matches.
 */
package com.dranoza.dranoza.helpers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.trip.CurrentTripFailure;
import com.dranoza.dranoza.events.trip.CurrentTripRequest;
import com.dranoza.dranoza.events.trip.CurrentTripSuccess;
import com.dranoza.dranoza.model.Trip;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.AsyncEmitter;
import rx.Observable;

public class CurrentTripHelper {
    final Bus bus;
    private final RxSchedulerFactory rxSchedulerFactory;
    private final SavedFloatingReservationHelper savedFloatingReservationHelper;

    @Inject
    public CurrentTripHelper(Bus bus, RxSchedulerFactory rxSchedulerFactory, SavedFloatingReservationHelper savedFloatingReservationHelper) {
        this.bus = bus;
        this.rxSchedulerFactory = rxSchedulerFactory;
        this.savedFloatingReservationHelper = savedFloatingReservationHelper;
    }

    public void clearCurrentTrip() {
        savedFloatingReservationHelper.clearReservation();
    }

    public void pickupTrip() {
        // Only a floating reservation records the picked-up state; for any other reservation the
        // call does nothing.
        if (savedFloatingReservationHelper.isFloatingReservation()) {
            savedFloatingReservationHelper.savePickedUpState(true);
        }
    }

    public Observable<Trip> getData() {
        Observable<Trip> observable =
                Observable.<Trip>fromEmitter((emitter) -> {
                    // Shared flag so that whichever of success, failure or cancellation runs first
                    // unregisters the subscriber, and does so exactly once; getAndSet checks and
                    // clears the flag atomically.
                    final AtomicBoolean registered = new AtomicBoolean(true);
                    Object subscriber = new Object() {
                        @Subscribe
                        public void onSuccess(CurrentTripSuccess event) {
                            if (registered.getAndSet(false)) {
                                bus.unregister(this);
                            }

                            emitter.onNext(selectTrip(event));
                            emitter.onCompleted();
                        }

                        @Subscribe
                        public void onFailure(CurrentTripFailure event) {
                            if (registered.getAndSet(false)) {
                                bus.unregister(this);
                            }
                            handleError(emitter, event);
                        }
                    };

                    bus.register(subscriber);
                    emitter.setCancellation(() -> {
                        if (registered.getAndSet(false)) {
                            bus.unregister(subscriber);
                        }
                    });
                }, AsyncEmitter.BackpressureMode.BUFFER)
                        .observeOn(rxSchedulerFactory.mainThread());
        // The request is posted when getData is called, not when the Observable is subscribed to.
        bus.post(new CurrentTripRequest());
        return observable;

    }

    /**
     * Example: a reported trip with reservation id R and a saved floating trip for R gives the
     * reported trip with withBleFieldsFrom applied from the saved one. A saved trip with another
     * id is cleared and the reported trip is returned. No reported trip clears the saved
     * reservation and yields null.
     */
    final Trip selectTrip(CurrentTripSuccess event) {
        Trip trip = event.getTrip();
        Trip floatingTrip = savedFloatingReservationHelper.getTrip();

        if (trip == null) {
            savedFloatingReservationHelper.clearReservation();
            return null;
        } else if (floatingTrip == null) {
            return trip;
        }

        if (savedFloatingReservationHelper.isSameAsReservationId(trip.getReservationId())) {
            trip = trip.withBleFieldsFrom(floatingTrip);
        } else {
            savedFloatingReservationHelper.clearReservation();
        }

        return trip;
    }

    final void handleError(AsyncEmitter<Trip> emitter, CurrentTripFailure event) {
        // On failure, a saved floating trip is emitted and the Observable completes as normal.
        // Only when there is no saved trip does it error with the failure reason.
        if (savedFloatingReservationHelper.getTrip() != null) {
            emitter.onNext(savedFloatingReservationHelper.getTrip());
            emitter.onCompleted();
        } else
            emitter.onError(new CurrentTripFailureException(event.getReason()));
    }

    /**
     * Checked exception that carries the failure event's reason as its message.
     */
    public static class CurrentTripFailureException extends Exception {
        public CurrentTripFailureException(String message) {
            super(message);
        }
    }
}
