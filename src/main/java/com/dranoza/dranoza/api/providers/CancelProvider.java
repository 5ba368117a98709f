/*
 * Cancels a reservation each time a CancelRequest appears on the bus, calling the bridge service
 * through makeRequest's session check. It then posts CancelSuccess, or a CancelFailure carrying
 * the first JSON:API error detail or another user-facing reason.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.CancelFailure;
import com.dranoza.dranoza.events.CancelRequest;
import com.dranoza.dranoza.events.CancelSuccess;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each instance subscribes to the bus in its constructor, so keeping one instance per object graph
 * means one cancel call per request.
 */
@Singleton
public class CancelProvider extends StatelessProvider<Void> {

    @Inject
    public CancelProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onCancel(CancelRequest event) {
        makeRequest(getBridgeService().cancelReservation(event.getReservationId()), new CancelSubscriber());
    }

    private class CancelSubscriber extends JsonApiSubscriber {

        @Override
        protected void onSuccess(Void ignored) {
            post(new CancelSuccess());
        }

        @Override
        protected Object createFailureEvent(String errorMessage) {
            return new CancelFailure(errorMessage);
        }
    }
}
