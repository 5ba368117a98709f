/*
 * Sends a honk command for a reservation's vehicle and reports the result on the bus as
 * HonkSuccess or HonkFailure. A response that arrives but is not successful is treated as a
 * failure: it is logged and posted with the response text.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.CellularVehicleActionResponse;
import com.dranoza.dranoza.events.HonkFailure;
import com.dranoza.dranoza.events.HonkRequest;
import com.dranoza.dranoza.events.HonkSuccess;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class VehicleHonkProvider extends VehicleActionProvider<CellularVehicleActionResponse> {

    @Inject
    public VehicleHonkProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onVehicleHonkRequest(HonkRequest honkRequest) {
        // The body holds the registration token and device id read when the request is handled.
        Observable<CellularVehicleActionResponse> observable =
                getBridgeService().honkVehicle(honkRequest.getReservationId(), makeApiRequestBody());

        makeRequest(observable, new HonkSubscriber());
    }

    private class HonkSubscriber extends JsonApiSubscriber {

        @Override
        protected void onSuccess(CellularVehicleActionResponse cellularVehicleActionResponse) {
            // A response that arrives does not by itself mean the command worked, so isSuccessful
            // decides between success and failure.
            if (cellularVehicleActionResponse.isSuccessful()) {
                post(new HonkSuccess());
            }
            else {
                loggingHelper.logException(new RuntimeException("Cellular honk failed: " + cellularVehicleActionResponse.getResponse()));
                post(new HonkFailure(cellularVehicleActionResponse.getResponse()));
            }
        }

        @Override
        protected HonkFailure createFailureEvent(String result) {
            return new HonkFailure(result);
        }
    }
}
