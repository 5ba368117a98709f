/*
 * Fetches a vehicle's availability for a requested time window and replies on the bus. Each
 * request gets its own Subscriber that keeps the request, so success and failure events carry it
 * and listeners can match each reply to its request. A response is validated before conversion,
 * and a failed validation is logged and posted as a failure.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiVehicleAvailability;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityFailure;
import com.dranoza.dranoza.events.availability.VehicleAvailabilityRequest;
import com.dranoza.dranoza.events.availability.VehicleAvailabilitySuccess;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class VehicleAvailabilityProvider extends StatelessProvider<ApiVehicleAvailability> {

    /**
     * Both paddings are passed as they are to getVehicleAvailability, after start and end.
     */
    static final Integer AVAILABILITY_PADDING_BEFORE = 2;
    static final Integer AVAILABILITY_PADDING_AFTER = 24;

    @Inject
    VehicleAvailabilityProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onRequest(VehicleAvailabilityRequest request) {
        Observable<ApiVehicleAvailability> availabilityObservable = getBridgeService().getVehicleAvailability(request.vehicleId,
                request.start, request.end, AVAILABILITY_PADDING_BEFORE, AVAILABILITY_PADDING_AFTER);
        // A new Subscriber is created per request, not shared, because it holds that request.
        makeRequest(availabilityObservable, new Subscriber(request));
    }

    private class Subscriber extends BaseSubscriber {

        private final VehicleAvailabilityRequest request;

        private Subscriber(VehicleAvailabilityRequest vehicleAvailabilityRequest) {
            request = vehicleAvailabilityRequest;
        }

        @Override
        protected void onSuccess(ApiVehicleAvailability result) {
            try {
                // validate throws InvalidInstantiationException when it fails. The success event
                // is posted only after it returns, so a success never carries an unvalidated
                // response.
                result.validate();
                post(new VehicleAvailabilitySuccess(request, availabilityFrom(result)));
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
                // A failed validation goes through createFailureEvent, so listeners get a
                // VehicleAvailabilityFailure for the same request.
                post(createFailureEvent(getReasonFromError(e)));
            }
        }

        @Override
        protected Object createFailureEvent(String e) {
            return new VehicleAvailabilityFailure(request, e);
        }

        private VehicleAvailability availabilityFrom(ApiVehicleAvailability result) {
            return new VehicleAvailability(result.availabilitySegments(), false);
        }
    }
}
