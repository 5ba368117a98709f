/*
 * Serves the last value that the subclass's supply() produced until the subclass's getCacheTime()
 * has passed since it was stored; after that, or once the cache is cleared, it calls supply()
 * again.
 */
package com.dranoza.dranoza.api.providers;

import com.dranoza.dranoza.api.rest.RestAdapterHelper;
import com.dranoza.dranoza.api.rest.RestService;
import com.dranoza.dranoza.helpers.TimeHelper;

import org.joda.time.Duration;
import org.joda.time.Instant;

import rx.Observable;

abstract class ServiceCache<API_TYPE> {
    private final RestAdapterHelper restAdapterHelper;
    private final TimeHelper timeHelper;
    private API_TYPE lastAvailableResult;
    private Instant lastUpdatedTime;

    ServiceCache(RestAdapterHelper restAdapterHelper, TimeHelper timeHelper) {
        this.restAdapterHelper = restAdapterHelper;
        this.timeHelper = timeHelper;
    }

    /**
     * On a miss, the returned observable has caching attached, so a value is stored only when
     * supply() actually emits.
     */
    public Observable<API_TYPE> getData() {
        if (cacheValid()) {
            return Observable.just(lastAvailableResult);
        } else {
            return supply()
                    .doOnNext(apiType -> cacheResult(apiType));
        }
    }

    /**
     * Only the result is cleared and the timestamp is kept; cacheValid tests the result first, so
     * the next getData calls supply().
     */
    public void clearCache() {
        lastAvailableResult = null;
    }

    protected RestService getService() {
        return restAdapterHelper.getService();
    }

    private void cacheResult(API_TYPE lastAvailableResult) {
        this.lastAvailableResult = lastAvailableResult;
        lastUpdatedTime = timeHelper.getCurrentInstant();
    }

    private boolean cacheValid() {
        // The null check short-circuits before lastUpdatedTime is read, which is still null before
        // the first result. With a 5-minute cache time, a value stored at t is served until just
        // before t+5 min; at exactly t+5 min isAfter is false and supply() runs again.
        return lastAvailableResult != null
                && lastUpdatedTime.plus(getCacheTime()).isAfter(timeHelper.getCurrentInstant());
    }

    protected abstract Duration getCacheTime();

    protected abstract Observable<API_TYPE> supply();
}
