/*
 * Puts a single-result cache in front of a provider's network request. handleRequest posts the
 * stored result while it is under three hours old and otherwise calls the subclass's requestItems;
 * the subscriber's onSuccess then stores and posts the new result. A logout clears the stored
 * result through clearState. When allowOneRequest is true, requestPending blocks a second request
 * until responseReceived clears it.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.TimeHelper;

import javax.inject.Inject;

import org.joda.time.Duration;
import org.joda.time.Instant;

public abstract class BaseCachingProvider<ResponseType, ResultType> extends BaseProvider<ResponseType> {

    static final Duration CACHE_LIFETIME = Duration.standardHours(3);
    private final boolean allowOneRequest;

    private Instant lastUpdatedTime;
    private ResultType lastAvailableResult;
    private boolean requestPending;

    @Inject TimeHelper timeHelper;

    protected BaseCachingProvider(Bus bus, boolean allowOneRequest) {
        super(bus);
        this.allowOneRequest = allowOneRequest;
    }

    @Override
    protected void clearState() {
        clearCache();
    }

    protected void handleRequest() {
        // The null check must come first because lastUpdatedTime is set only together with a
        // stored result. For example, a result stored at 10:00 is served until just before 13:00.
        if (lastAvailableResult != null && cacheValid()) {
            post(lastAvailableResult);
        } else if (requestAllowed()) {
            requestPending = true;
            requestItems();
        }
    }

    protected void clearCache() {
        lastAvailableResult = null;
    }

    protected abstract void requestItems();

    boolean isResultCached() {
        return lastAvailableResult != null;
    }

    private boolean cacheValid() {
        return lastUpdatedTime.plus(CACHE_LIFETIME).isAfter(timeHelper.getCurrentInstant());
    }

    private boolean requestAllowed() {
        return !allowOneRequest || !requestPending;
    }

    protected abstract class BaseCachingSubscriber extends BaseSubscriber {

        @Override
        protected final void onSuccess(final ResponseType items) {
            ResultType result = createSuccessfulResult(items);
            // Failures never reach this method, so only successful results are cached.
            if (shouldCacheResult()) {
                lastAvailableResult = result;
                lastUpdatedTime = timeHelper.getCurrentInstant();
            }
            post(result);
        }

        @Override
        protected void responseReceived() {
            requestPending = false;
        }

        protected abstract ResultType createSuccessfulResult(ResponseType result);

        protected boolean shouldCacheResult() {
            return true;
        }
    }
}
