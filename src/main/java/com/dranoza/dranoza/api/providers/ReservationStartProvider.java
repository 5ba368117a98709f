/*
 * Reacts to a ReservationStartRequest by asking the bridge service to start the ride for that
 * reservation, using the request body built by VehicleActionProvider, then posts
 * ReservationStartSuccess or ReservationStartFailure.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiReservationStartResponse;
import com.dranoza.dranoza.events.ReservationStartFailure;
import com.dranoza.dranoza.events.ReservationStartRequest;
import com.dranoza.dranoza.events.ReservationStartSuccess;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReservationStartProvider extends VehicleActionProvider<ApiReservationStartResponse> {

    @Inject
    public ReservationStartProvider(final Bus bus) {
        super(bus);
    }

    @Subscribe public void onReservationStartRequest(final ReservationStartRequest event) {
        makeRequest(getBridgeService().startRide(event.getReservationId(), makeApiRequestBody()), new ReservationStartSubscriber());
    }

    private class ReservationStartSubscriber extends JsonApiSubscriber {

        private ReservationStartSubscriber() {
            super();
        }

        @Override
        protected void onSuccess(final ApiReservationStartResponse apiReservationStartResponse) {
            // A response that arrives but is not successful is logged as an exception and reported
            // with a fixed message; the success event instead passes on whether the vehicle
            // confirmed that it unlocked.
            if (apiReservationStartResponse.isSuccessful()) {
                post(new ReservationStartSuccess(apiReservationStartResponse.isVehicleUnlockedConfirmed()));
            } else {
                loggingHelper.logException(new RuntimeException("Cellular start request succeeded but reported failure"));
                post(new ReservationStartFailure("Cellular start request succeeded but reported failure"));
            }
        }

        @Override
        protected ReservationStartFailure createFailureEvent(final String message) {
            return new ReservationStartFailure(message);
        }
    }
}
