/*
 * Handles RideEndRequest events by calling the bridge service to end the ride for the given
 * reservation, using the body from VehicleActionProvider, then posts RideEndSuccess or
 * RideEndFailure.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.CellularVehicleActionResponse;
import com.dranoza.dranoza.events.RideEndFailure;
import com.dranoza.dranoza.events.RideEndRequest;
import com.dranoza.dranoza.events.RideEndSuccess;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RideEndProvider extends VehicleActionProvider<CellularVehicleActionResponse> {

    @Inject
    public RideEndProvider(final Bus bus) {
        super(bus);
    }

    @Subscribe public void onRideEndRequest(final RideEndRequest event) {
        makeRequest(getBridgeService().endRide(event.getReservationId(), makeApiRequestBody()), new RideEndSubscriber());
    }

    private class RideEndSubscriber extends JsonApiSubscriber {

        private RideEndSubscriber() {
            super();
        }

        @Override
        protected void onSuccess(final CellularVehicleActionResponse cellularVehicleActionResponse) {
            // When the call completes but the vehicle action reports failure, the response text is
            // logged with a prefix and also passed unchanged as the failure message, so listeners
            // see the raw response.
            if (cellularVehicleActionResponse.isSuccessful()) {
                post(new RideEndSuccess());
            } else {
                loggingHelper.logException(new RuntimeException("Cellular end failed: " + cellularVehicleActionResponse.getResponse()));
                post(new RideEndFailure(cellularVehicleActionResponse.getResponse()));
            }
        }

        @Override
        protected RideEndFailure createFailureEvent(final String message) {
            return new RideEndFailure(message);
        }
    }
}
