package com.dranoza.dranoza.ui.search

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.events.features.FeaturesEvent
import com.dranoza.dranoza.events.features.FeaturesRequest
import com.dranoza.dranoza.helpers.RxSchedulerFactory
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.model.GeoPosition
import org.joda.time.Duration
import rx.AsyncEmitter
import rx.Observable
import javax.inject.Inject
import javax.inject.Singleton

val FEATURES_CACHE_VALUE_TIME_TO_LIVE = Duration.standardHours(24)

/**
 * Repository to fetch Features for the given GeoPosition.
 *
 * Responses are cached per position and expire after FEATURES_CACHE_VALUE_TIME_TO_LIVE.
 *
 * Repositories are singletons (be sure to use an appropriate '@Singleton' annotation on them)
 */
@Singleton
class FeaturesRepository @Inject constructor(
        private val timeHelper: TimeHelper,
        private val bus: Bus,
        private val rxSchedulerFactory: RxSchedulerFactory) {

    // Keys are latitude and longitude rounded to two decimals.
    private val cache = mutableMapOf<String, CachedFeatures>()


    /**
     * Returns the cached features if still valid, otherwise posts a FeaturesRequest on the Bus
     * and returns an Observable that emits its response.
     */
    fun getFeatures(position: GeoPosition): Observable<List<String>?> {
        val key = cacheKey(position)
        val request = FeaturesRequest(position.latitude, position.longitude)
        val cachedFeatures = cache[key]
        val observable = when {
            cachedFeatures != null && !cachedFeatures.hasExpired(timeHelper) -> {
                // Returning here skips the bus post below, so a cache hit never sends a request.
                return Observable.just(cachedFeatures.features)
            }
            else -> {
                // Drops the expired entry, so a failed request leaves no stale value behind.
                cache.remove(key)
                // Responses are buffered and delivered on the main thread.
                Observable.fromEmitter<List<String>?>({ emitter ->
                    val listener = object : Any() {
                        var registered = true

                        @Subscribe
                        fun onSuccess(result: FeaturesEvent.FeaturesSuccess) {
                            // An answer to another position's request is not this one's.
                            if (result.request != request) return
                            // Unregistering first means each listener handles only one response,
                            // success or failure.
                            bus.unregister(this)
                            registered = false
                            // Only successes are cached; failures go to onError and are never
                            // stored.
                            cache[key] = CachedFeatures(timeHelper.currentInstant, result.features)
                            emitter.onNext(result.features)
                            emitter.onCompleted()
                        }

                        @Subscribe
                        fun onFailure(failure: FeaturesEvent.FeaturesFailure) {
                            if (failure.request != request) return
                            bus.unregister(this)
                            registered = false
                            emitter.onError(FeaturesError(failure.reason))
                        }
                    }
                    bus.register(listener)
                    emitter.setCancellation {
                        if (listener.registered) {
                            listener.registered = false
                            bus.unregister(listener)
                        }
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER).observeOn(rxSchedulerFactory.mainThread())
            }
        }
        bus.post(request)
        return observable
    }

    private fun cacheKey(position: GeoPosition): String {
        // Rounding to two decimals makes nearby positions share one entry, e.g. 42.3601 and
        // 42.3649 both give "42.36".
        val latStr = java.lang.String.format("%.2f", position.latitude)
        val lngStr = java.lang.String.format("%.2f", position.longitude)
        return "$latStr $lngStr"
    }

}
