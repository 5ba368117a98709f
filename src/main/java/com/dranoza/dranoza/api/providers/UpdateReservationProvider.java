/*
 * When an UpdateReservationRequest arrives on the bus, sends the update through the bridge service
 * and posts UpdateReservationSuccess or UpdateReservationFailure. The request body is built from
 * the whole event, while the reservation id is passed separately to the service call.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiReservationUpdateBody;
import com.dranoza.dranoza.api.bridge.ApiTrip;
import com.dranoza.dranoza.events.update.UpdateReservationFailure;
import com.dranoza.dranoza.events.update.UpdateReservationRequest;
import com.dranoza.dranoza.events.update.UpdateReservationSuccess;
import com.dranoza.dranoza.model.Trip;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class UpdateReservationProvider extends StatelessProvider<ApiTrip> {
    @Inject
    UpdateReservationProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onUpdateReservationRequest(UpdateReservationRequest event) {
        ApiReservationUpdateBody body = new ApiReservationUpdateBody(event);
        Observable<ApiTrip> apiTripObservable =
                getBridgeService().updateReservation(event.getReservationId(), body);
        makeRequest(apiTripObservable, new UpdateReservationSubscriber());
    }

    private class UpdateReservationSubscriber extends JsonApiSubscriber {

        @Override
        protected void onSuccess(ApiTrip apiTrip) {
            // trip stays null if conversion throws, and the success event is still posted.
            // Listeners for UpdateReservationSuccess must therefore accept a null trip.
            Trip trip = null;

            try {
                trip = apiTrip.toModel(loggingHelper);
            } catch (Exception e) {
                loggingHelper.logException(e);
            }

            post(new UpdateReservationSuccess(trip));
        }

        @Override
        protected UpdateReservationFailure createFailureEvent(String result) {
            return new UpdateReservationFailure(result);
        }
    }
}
