/*
 * Sends a smaller allow-list of context/action pairs to Optimizely under the action's Optimizely
 * event name, then sends a copy of the same event to Localytics under that name. Optimizely
 * receives only the value, currency_iso and revenue attributes, keeping their original types.
 * Localytics receives all caller attributes as strings, plus search, session and customer IDs,
 * platform, locale and the current show/hide-cards variation.
 */
package com.dranoza.dranoza.tracking

import com.dranoza.dranoza.helpers.LocaleHelper
import com.dranoza.dranoza.helpers.OptimizelyHelper
import com.dranoza.dranoza.helpers.SearchHelper
import com.dranoza.dranoza.shared.SessionManager
import com.dranoza.dranoza.tracking.Tracker.TrackableAction
import com.dranoza.dranoza.tracking.Tracker.TrackingContext
import java.util.EnumMap
import javax.inject.Inject

/**
 * Matched exactly and case-sensitively against attribute keys; any other key is kept out of the
 * Optimizely call.
 */
private val wantedOptimizelyEventTags = setOf("value", "currency_iso", "revenue")

class OptimizelyTracker @Inject constructor(
        private val optimizelyHelper: OptimizelyHelper,
        private val searchHelper: SearchHelper,
        private val sessionManager: SessionManager,
        private val localyticsHelper: LocalyticsHelper,
        private val localeHelper: LocaleHelper
) {
    private val events = EnumMap<TrackingContext, List<TrackableAction>>(TrackingContext::class.java)

    init {
        addEvents()
    }

    // The Optimizely call gets the filtered attributes and the Localytics copy gets the unfiltered
    // ones. Example: mapOf("value" to 5, "pos" to 2) sends {"value" to 5} to Optimizely and
    // {"value" to "5", "pos" to "2", ...} to Localytics.
    fun track(context: TrackingContext?, action: TrackableAction?, customAttributes: Map<String, Any>) {
        if (isActionTrackedByOptimizely(context, action)) {
            action?.optimizelyEventName?.let {
                    optimizelyHelper.track(it, sessionManager.userId, customAttributes.removeUnwantedTags())
                mirrorToLocalytics(it, customAttributes)
            }
        }
    }

    // Caller keys that match one of the six added keys are overwritten. The search ID is attached
    // to every mirrored event, whatever the action.
    private fun mirrorToLocalytics(eventName: String, map: Map<String, Any>) {
        localyticsHelper.tagEvent(eventName,
            map
                .map { it.key to it.value.toString() }
                .toMap()
                .plus(
                    mapOf(
                        "Dranoza Search ID" to searchHelper.searchId,
                        "Dranoza Session ID" to sessionManager.sessionId,
                        "Customer ID" to sessionManager.userId,
                        "platform" to "Android",
                        "locale" to localeHelper.currentLocaleCode,
                        "variation" to optimizelyHelper.currentShowHideCardsVariation.optimizelyName
                    )
                )
        )
    }

    // CARD_SWIPED is allowed under both REVIEW_AND_RESERVE and SEARCH; the other actions are
    // allowed in one context each.
    private fun addEvents() {
        events[TrackingContext.REVIEW_AND_RESERVE] =
                listOf(
                        TrackableAction.VEHICLE_DETAILS_REVIEWED,
                        TrackableAction.RESERVATION_CREATED,
                        TrackableAction.CARD_SWIPED
                )

        events[TrackingContext.SEARCH] =
                listOf(
                        TrackableAction.TAPPED_MAP_PINS,
                        TrackableAction.CARD_SWIPED
                )

        events[TrackingContext.VEHICLE_LIST] =
                listOf(
                    TrackableAction.VIEWED_VEHICLE_LIST
                )
    }

    // A null context or action, or any pair missing from events, gives false, so neither
    // Optimizely nor Localytics is called.
    private fun isActionTrackedByOptimizely(context: TrackingContext?, action: TrackableAction?): Boolean {
        return if (events.keys.contains(context)) {
            events[context]?.contains(action) ?: false
        } else {
            false
        }
    }

    // Returns a new map. If none of the wanted keys are present, Optimizely is still called, with
    // an empty attribute map.
    private fun Map<String, Any>.removeUnwantedTags(): Map<String, Any> =
            this.filter { wantedOptimizelyEventTags.contains(it.key) }

}
