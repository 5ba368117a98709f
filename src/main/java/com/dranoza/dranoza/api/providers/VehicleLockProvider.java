/*
 * Sends a lock command for a reservation's vehicle and reports the result on the bus as
 * LockSuccess or LockFailure. A response that arrives but is not successful counts as a failure:
 * it is logged and posted with the response text.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.CellularVehicleActionResponse;
import com.dranoza.dranoza.events.LockFailure;
import com.dranoza.dranoza.events.LockRequest;
import com.dranoza.dranoza.events.LockSuccess;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class VehicleLockProvider extends VehicleActionProvider<CellularVehicleActionResponse> {

    @Inject
    public VehicleLockProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onVehicleLockRequest(LockRequest lockRequest) {
        // The body holds the registration token and device id read when this request is handled.
        Observable<CellularVehicleActionResponse> observable
                = getBridgeService().lockVehicle(lockRequest.getReservationId(), makeApiRequestBody());

        makeRequest(observable, new LockSubscriber());
    }

    private class LockSubscriber extends JsonApiSubscriber {

        @Override
        protected void onSuccess(CellularVehicleActionResponse cellularVehicleActionResponse) {
            // A response that arrives does not prove the lock worked, so isSuccessful decides
            // which event is posted.
            if (cellularVehicleActionResponse.isSuccessful()) {
                post(new LockSuccess());
            }
            else {
                loggingHelper.logException(new RuntimeException("Cellular lock failed: " + cellularVehicleActionResponse.getResponse()));
                post(new LockFailure(cellularVehicleActionResponse.getResponse()));
            }
        }

        @Override
        protected LockFailure createFailureEvent(String e) {
            return new LockFailure(e);
        }
    }
}
