/*
 * Sends a vehicle unlock for a reservation when an unlock request arrives on the bus, and turns
 * the outcome into a success, a general failure or an invalid-authorization event. A reply that
 * arrives but reports failure is logged and posted as a general failure carrying the server's
 * response text. JSON API errors are mapped by the subscriber, and an invalid token takes priority
 * over any error detail.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.CellularVehicleActionResponse;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;
import com.dranoza.dranoza.events.UnlockError;
import com.dranoza.dranoza.events.UnlockGeneralFailure;
import com.dranoza.dranoza.events.UnlockInvalidAuthorizationError;
import com.dranoza.dranoza.events.UnlockRequest;
import com.dranoza.dranoza.events.UnlockSuccess;
import com.dranoza.dranoza.helpers.TextHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider of the vehicle unlock event.
 */
@Singleton
public class VehicleUnlockProvider extends VehicleActionProvider<CellularVehicleActionResponse> {

    @Inject
    public VehicleUnlockProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onVehicleUnlockRequest(UnlockRequest request) {
        // A new subscriber is created per request, and the provider holds no per-unlock state of
        // its own.
        makeRequest(getBridgeService().unlockVehicle(request.getReservationId(), makeApiRequestBody()),
                new UnlockSubscriber());
    }

    private class UnlockSubscriber extends JsonApiSubscriber {

        @Override
        protected void onSuccess(CellularVehicleActionResponse response) {
            if (response.isSuccessful()) {
                post(new UnlockSuccess());
            } else {
                // The HTTP call itself succeeded, so the failure is logged here explicitly to
                // record cellular unlock failures.
                loggingHelper.logException(new RuntimeException("Cellular unlock failed: " + response.getResponse()));
                post(new UnlockGeneralFailure(response.getResponse()));
            }
        }

        @Override
        protected UnlockGeneralFailure createFailureEvent(String contentTypeErrorText) {
            return new UnlockGeneralFailure(contentTypeErrorText);
        }

        @Override
        protected UnlockError createJsonApiFailureEvent(JsonApiError jsonApiError) {
            if (jsonApiError.isInvalidToken()) {
                return new UnlockInvalidAuthorizationError();
            }

            // Uses the server's detail when TextHelper reports it non-empty, otherwise the
            // localized unlock-failed string, so the failure event always carries a message.
            String errorMessage = TextHelper.isNotEmpty(jsonApiError.getDetail()) ? jsonApiError.getDetail() :
                    getString(R.string.unlock_failed_message);

            return new UnlockGeneralFailure(errorMessage);
        }
    }
}
