/*
 * Answers ModelsRequest bus events with models fetched from the bridge service for a latitude and
 * longitude, and remembers the last successful answer for one minute. A repeat of an equal request
 * inside that window is answered from memory without a network call. Any other request replaces
 * the remembered request and drops the stored response before fetching. The subscriber fills this
 * cache on success and clears it on a request failure.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiModels;
import com.dranoza.dranoza.events.ModelsRequest;
import com.dranoza.dranoza.events.ModelsResponse;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.Duration;
import org.joda.time.Instant;

@Singleton
public class ModelsProvider extends BaseProvider<ApiModels> {
    private static final Duration CACHE_TIME = Duration.standardMinutes(1);

    private ModelsRequest lastRequest;
    private ModelsResponse.ModelsSuccess lastResponse;
    private Instant lastResponseAt;
    private final TimeHelper timeHelper;

    @Inject
    public ModelsProvider(Bus bus, TimeHelper timeHelper) {
        super(bus);
        this.timeHelper = timeHelper;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onModelsRequest(ModelsRequest event) {
        if (isAnswerableByCachedResponse(event)) {
            post(lastResponse);
        } else {
            lastRequest = event;
            lastResponse = null;
            makeRequest(getBridgeService().getModels(event.getLat(), event.getLng()), new ModelsSubscriber());
        }
    }

    @Override
    protected void clearState() {
        lastRequest = null;
        lastResponse = null;
    }

    private boolean isAnswerableByCachedResponse(ModelsRequest event) {
        // All three must hold: the event equals the last request, a response is stored, and now is
        // before response time plus one minute. For example, a response stored at t=0s answers
        // equal requests up to t=59.9s but not at t=60s. lastResponseAt is set in the same step
        // that stores lastResponse, so a non-null response always has a time.
        return event.equals(lastRequest) && lastResponse != null && timeHelper.getCurrentInstant().isBefore(lastResponseAt.plus(CACHE_TIME));
    }

    private class ModelsSubscriber extends BaseSubscriber {
        @Override
        protected void onSuccess(ApiModels response) {
            try {
                ModelsResponse.ModelsSuccess modelsSuccess = new ModelsResponse.ModelsSuccess(response.toModel());
                lastResponse = modelsSuccess;
                lastResponseAt = timeHelper.getCurrentInstant();
                post(modelsSuccess);
            } catch (InvalidInstantiationException exception) {
                // A conversion failure leaves lastResponse null, as set when the request went out,
                // so the next equal request fetches again.
                loggingHelper.logException(exception);
                post(new ModelsResponse.ModelsFailure());
            }
        }

        @Override
        protected Object createFailureEvent(String error) {
            clearState();
            return new ModelsResponse.ModelsFailure();
        }
    }
}
