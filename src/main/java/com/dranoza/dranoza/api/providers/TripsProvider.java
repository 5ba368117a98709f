/*
 * Keeps the trip list cached and fetches it through the bridge service when a TripsRequest arrives
 * on the Otto bus. A request can clear the cache first and then hands off to the base class's
 * handleRequest. Each reservation or floating-ride change event only calls clearCache.
 * requestItems turns API trips into model trips, and TripsSubscriber maps the outcome to a
 * TripsSuccess or TripsFailure event.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiTrip;
import com.dranoza.dranoza.events.CancelSuccess;
import com.dranoza.dranoza.events.FloatingRideCanceled;
import com.dranoza.dranoza.events.FloatingRideEnded;
import com.dranoza.dranoza.events.FloatingRideStarted;
import com.dranoza.dranoza.events.ReservationCreateEvents;
import com.dranoza.dranoza.events.ReservationStartSuccess;
import com.dranoza.dranoza.events.create.CreateReservationSuccess;
import com.dranoza.dranoza.events.trip.TripsFailure;
import com.dranoza.dranoza.events.trip.TripsRequest;
import com.dranoza.dranoza.events.trip.TripsSuccess;
import com.dranoza.dranoza.events.update.UpdateReservationSuccess;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class TripsProvider extends BaseCachingProvider<List<Trip>, TripsSuccess> {
    @Inject
    TripsProvider(Bus bus, TimeHelper timeHelper) {
        super(bus, true);
        // This class declares no fields, so timeHelper is a field inherited from the base class.
        this.timeHelper = timeHelper;
    }

    @Subscribe
    public void onTripsRequest(TripsRequest request) {
        // The cache is cleared before handleRequest, so the base class sees the emptied cache
        // while handling this same request.
        if(request.shouldClearCache()) {
            clearCache();
        }

        handleRequest();
    }

    /**
     * All eight handlers share one name, but Otto dispatches by parameter type, so each overload
     * receives only its own event class.
     */
    @Subscribe
    public void onChangeInTripsHistory(ReservationCreateEvents.ReservationCreateSuccess event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(ReservationStartSuccess event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(CancelSuccess event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(UpdateReservationSuccess event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(CreateReservationSuccess event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(FloatingRideStarted event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(FloatingRideEnded event) {
        clearCache();
    }

    @Subscribe
    public void onChangeInTripsHistory(FloatingRideCanceled event) {
        clearCache();
    }

    @Override
    protected void requestItems() {
        // getAllTrips emits a list of ApiTrip, and flatMap replaces that list with the converted
        // model list before it reaches the subscriber.
        Observable<List<Trip>> tripsObservable =
                getBridgeService().getAllTrips()
                        .flatMap(this::createTripsList);
        makeRequest(tripsObservable,new TripsSubscriber());
    }

    /**
     * Conversion problems are handled per trip. For example, three ApiTrips where the second
     * throws InvalidInstantiationException produce a list of two trips plus one logged exception.
     * An empty input gives an empty list, not a failure. Only InvalidInstantiationException is
     * caught, so any other exception from toModel propagates.
     */
    private Observable<List<Trip>> createTripsList(List<ApiTrip> apiTrips) {
        List<Trip> trips = new ArrayList<>();
        for (ApiTrip apiTrip : apiTrips) {
            try {
                Trip trip = apiTrip.toModel(loggingHelper);
                trips.add(trip);
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
            }
        }
        // flatMap needs an Observable, so the finished list is wrapped in one that emits that
        // single value.
        return Observable.just(trips);
    }

    /**
     * Supplies the bus events for this provider: the converted list is wrapped in TripsSuccess,
     * and an error string is wrapped in TripsFailure.
     */
    private class TripsSubscriber extends BaseCachingSubscriber {

        @Override
        protected TripsSuccess createSuccessfulResult(List<Trip> result) {
            return new TripsSuccess(result);
        }

        @Override
        protected Object createFailureEvent(String result) {
            return new TripsFailure(result);
        }
    }
}
