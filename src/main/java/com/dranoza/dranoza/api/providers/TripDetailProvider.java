/*
 * Fetches one reservation's trip details from the bridge service when a TripDetailRequest is
 * posted. It converts the returned list to a single Trip model and posts TripDetailSuccess or
 * TripDetailFailure via makeRequest.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiTrip;
import com.dranoza.dranoza.events.trip.TripDetailFailure;
import com.dranoza.dranoza.events.trip.TripDetailRequest;
import com.dranoza.dranoza.events.trip.TripDetailSuccess;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class TripDetailProvider extends StatelessProvider<Trip> {

    @Inject
    public TripDetailProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onTripDetailRequest(TripDetailRequest request) {
        Observable<List<ApiTrip>> make = getBridgeService().getTripDetail(request.getReservationId());

        // map converts inside the stream, so a conversion problem is logged by getFirstTrip rather
        // than surfacing as an error.
        Observable<Trip> trip = make.map(apiTrips -> getFirstTrip(apiTrips));

        makeRequest(trip, new TripDetailSubscriber());
    }

    /**
     * Expects exactly one trip. An empty list, a list with two or more entries, or a trip whose
     * toModel throws InvalidInstantiationException is logged and gives null, so in these cases the
     * stream emits null rather than an error.
     */
    private Trip getFirstTrip(List<ApiTrip> apiTrips) {
        Trip tripModel = null;
        try {
            if (apiTrips.size() != 1) {
                loggingHelper.logException(new RuntimeException("Unexpected response for trip details"));
            } else {
                tripModel = apiTrips.get(0).toModel(loggingHelper);
            }
        } catch (InvalidInstantiationException e) {
            loggingHelper.logException(e);
        }
        return tripModel;
    }

    private class TripDetailSubscriber extends BaseProvider<Trip>.BaseSubscriber {
        @Override
        protected void onSuccess(Trip trip) {
            post(new TripDetailSuccess(trip));
        }

        @Override
        protected Object createFailureEvent(String message) {
            return new TripDetailFailure(message);
        }
    }
}
