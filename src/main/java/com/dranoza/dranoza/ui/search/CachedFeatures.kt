package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.helpers.TimeHelper
import org.joda.time.Instant

/* Features cached for a location together with the time they were fetched.
 * An entry expires once FEATURES_CACHE_VALUE_TIME_TO_LIVE has passed.
 */
data class CachedFeatures(val timeStamp:Instant, val features: List<String>?) {
    /**
     * An entry expires only strictly after timeStamp plus the TTL, so at exactly that instant it
     * is still valid.
     */
    fun hasExpired(timeHelper: TimeHelper): Boolean {
        return timeHelper.currentInstant.isAfter(timeStamp.plus(FEATURES_CACHE_VALUE_TIME_TO_LIVE))
    }
}
