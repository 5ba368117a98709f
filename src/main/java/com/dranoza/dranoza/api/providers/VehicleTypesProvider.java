/*
 * Answers vehicle-type requests from the bus by calling the bridge service with the request's
 * latitude and longitude, and keeps the last successful result for one minute. An equal request
 * within that minute is answered by reposting the cached success event. Any other request drops
 * the cache and starts a new call, whose subscriber stores the result and its time before posting
 * it. A failed call or clearState empties the cache, so the next request goes to the network.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiVehicleTypes;
import com.dranoza.dranoza.events.VehicleTypesRequest;
import com.dranoza.dranoza.events.VehicleTypesResponse;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class VehicleTypesProvider extends BaseProvider<ApiVehicleTypes> {
    private final TimeHelper timeHelper;
    private VehicleTypesRequest lastRequest;
    private VehicleTypesResponse.VehicleTypesSuccess lastResponse;
    private Instant lastResponseAt;

    @Inject
    public VehicleTypesProvider(Bus bus, TimeHelper timeHelper) {
        super(bus);
        this.timeHelper = timeHelper;
    }

    @Subscribe
    public void onVehicleTypeRequest(VehicleTypesRequest request) {
        // Depends on VehicleTypesRequest.equals, so two requests for the same position count as
        // the same question.
        if (isAnswerableByCachedResponse(request)) {
            post(lastResponse);
        } else {
            lastRequest = request;
            // The stored response belongs to the previous request, so it is dropped at once to
            // keep request and response paired.
            lastResponse = null;
            makeRequest(getBridgeService().getVehicleTypes(request.getLat(), request.getLng()), new VehicleTypeSubscriber());
        }
    }

    @Override
    protected void clearState() {
        lastRequest = null;
        lastResponse = null;
    }

    private boolean isAnswerableByCachedResponse(VehicleTypesRequest request) {
        // The && order matters: lastResponse is checked before lastResponseAt is read, and
        // clearState does not reset lastResponseAt. For example, a response stored at second 0
        // serves equal requests up to second 59.
        return request.equals(lastRequest) && lastResponse != null
                && timeHelper.getCurrentInstant().isBefore(lastResponseAt.plus(CACHE_TIME));
    }

    private class VehicleTypeSubscriber extends BaseSubscriber {
        @Override
        protected void onSuccess(ApiVehicleTypes apiVehicleTypes) {
            try {
                VehicleTypesResponse.VehicleTypesSuccess success =
                        new VehicleTypesResponse.VehicleTypesSuccess(apiVehicleTypes.toVehicleTypes());
                // The response and its timestamp are stored before posting; a conversion failure
                // skips both, so nothing invalid is cached.
                lastResponse = success;
                lastResponseAt = timeHelper.getCurrentInstant();
                post(success);
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
                post(new VehicleTypesResponse.VehicleTypesFailure());
            }
        }

        @Override
        protected VehicleTypesResponse.VehicleTypesFailure createFailureEvent(String contentTypeErrorText) {
            clearState();
            return new VehicleTypesResponse.VehicleTypesFailure();
        }
    }

    private static final Duration CACHE_TIME = Duration.standardMinutes(1L);
}
