/*
 * Listens for CreateReservationRequest events, posts a reservation to the bridge service under the
 * current search id, and reports the outcome on the bus. CreateReservationSubscriber keeps the
 * original request so the success event can carry it beside the converted trip model. Failures
 * become either an invalid-authorization error or a general failure with a message. A response
 * that cannot be turned into a model is logged and reported as a general failure.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiReservationRequestBody;
import com.dranoza.dranoza.api.bridge.ApiTrip;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.create.CreateReservationError;
import com.dranoza.dranoza.events.create.CreateReservationGeneralFailure;
import com.dranoza.dranoza.events.create.CreateReservationInvalidAuthorizationError;
import com.dranoza.dranoza.events.create.CreateReservationRequest;
import com.dranoza.dranoza.events.create.CreateReservationSuccess;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReservationCreateProvider extends StatelessProvider<ApiTrip> {

    @Inject
    LoggingHelper loggingHelper;

    @Inject
    SearchHelper searchHelper;

    @Inject
    ReservationCreateProvider(final Bus bus) {
        super(bus);
    }

    @Subscribe public void onCreateReservationRequest(final CreateReservationRequest request) {
        final ApiReservationRequestBody requestBody = new ApiReservationRequestBody(request);
        // The search id is read when the request arrives, so the reservation is tied to whatever
        // search SearchHelper holds at that moment.
        makeRequest(getBridgeService().createReservation(searchHelper.getSearchId(), requestBody),
                new CreateReservationSubscriber(request));
    }

    private class CreateReservationSubscriber extends JsonApiSubscriber {

        private final CreateReservationRequest request;

        private CreateReservationSubscriber(final CreateReservationRequest request) {
            super();
            this.request = request;
        }

        @Override
        protected void onSuccess(final ApiTrip apiTrip) {
            try {
                // toModel can throw InvalidInstantiationException when the trip data cannot form a
                // model; the catch below turns that into a general failure instead of letting it
                // escape the success path.
                post(new CreateReservationSuccess(apiTrip.toModel(loggingHelper), request));
            } catch (final InvalidInstantiationException ex) {
                loggingHelper.logException(ex);
                post(new CreateReservationGeneralFailure(getString(GenericFailure.getGenericFailureMessageId())));
            }
        }

        @Override
        protected CreateReservationGeneralFailure createFailureEvent(final String message) {
            return new CreateReservationGeneralFailure(message);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected CreateReservationError createJsonApiFailureEvent(final JsonApiError jsonApiError) {
            // An invalid token is checked first and gets its own event type with no message, so
            // listeners can treat it apart from other errors.
            if (jsonApiError.isInvalidToken()) {
                return new CreateReservationInvalidAuthorizationError();
            }
            // A detail that TextHelper.isNotEmpty rejects falls back to the reservation-creation
            // failure string, not the generic message that onSuccess uses.
            return new CreateReservationGeneralFailure(
                    TextHelper.isNotEmpty(jsonApiError.getDetail()) ? jsonApiError.getDetail() : getString(R.string.reservation_creation_failed_message));
        }
    }
}
