/*
 * Wraps an Optimizely client for the show/hide cards experiment. createOptimizelyManager builds a
 * manager from app resources and starts it with a bundled datafile, and the start listener stores
 * the client once it is ready. Until that callback runs, optimizelyClient is null: getVariation
 * returns null, track does nothing, and forcing or clearing a variation only logs an error.
 * initializeShowHideCardsExperiment activates the experiment with platform and locale attributes
 * and caches the mapped result, which isNotShowHideCardsTestVariation reads; forcing a variation
 * changes that cache only when initializeShowHideCardsExperiment runs again.
 */
package com.dranoza.dranoza.helpers

import android.app.Application
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener
import com.optimizely.ab.config.Variation
import com.dranoza.dranoza.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OptimizelyHelper @Inject constructor(
        private val localeHelper: LocaleHelper,
        private val logHelper: LogHelper
){

    /**
     * Null until onStart delivers the client, so every use goes through a null check.
     */
    var optimizelyClient: OptimizelyClient? = null
    /**
     * Holds NOT_IN_EXPERIMENT until initializeShowHideCardsExperiment has run.
     */
    var currentShowHideCardsVariation: ShowHideCardsExperimentVariation = ShowHideCardsExperimentVariation.NOT_IN_EXPERIMENT

    /**
     * Both intervals come from integer resources and are widened to Long for the builder.
     */
    fun createOptimizelyManager(application: Application) {
        val sdkKey = application.getString(R.string.optimizely_sdk_key)
        val eventUploadInterval = application.resources.getInteger(R.integer.upload_interval)
        val datafileDownloadInterval = application.resources.getInteger(R.integer.datafile_download_interval)
        val optimizelyManager = OptimizelyManager.builder()
                        .withSDKKey(sdkKey)
                        .withEventDispatchInterval(eventUploadInterval.toLong())
                        .withDatafileDownloadInterval(datafileDownloadInterval.toLong())
                        .build(application)
        // Startup is asynchronous: the client is assigned only when onStart fires, not when this
        // call returns.
        optimizelyManager.initialize(application, R.raw.optimizely_datafile, object: OptimizelyStartListener {
          override fun onStart(client: OptimizelyClient) { optimizelyClient = client }
        })
    }

    /**
     * Returns null while the client is not ready.
     */
    fun getVariation(key: String, userId: String): Variation? =
            optimizelyClient?.activate(key, userId)

    fun getVariation(key: String, userId: String,
                     attributes: Map<String, String>): Variation? =
            optimizelyClient?.activate(key, userId, attributes)

    /**
     * The attributes sent are rebuilt by userAttributes on every call rather than passed in by the
     * caller.
     */
    fun track(eventName: String, userId: String, eventTags: Map<String, Any>) {
        optimizelyClient?.let {
            logHelper.d(TAG, "tagging event $eventName " +
                    "User: $userId. Attributes: ${userAttributes()} Tags: $eventTags")
            it.track(eventName, userId, userAttributes(), eventTags)
        }
    }

    fun forceVariation(userId: String, variation: ShowHideCardsExperimentVariation) {
        if (optimizelyClient != null) {
            logHelper.d(TAG, "Forced variation: " + variation.optimizelyName)
            optimizelyClient?.setForcedVariation(SHOW_HIDE_CARDS_EXPERIMENT_NAME, userId, variation.optimizelyName)
        } else {
            logHelper.e(TAG, "Optimizley client not initialized")
        }
    }

    fun clearForcedVariation(userId: String) {
        if (optimizelyClient != null) {
            logHelper.d(TAG, "Clearing forced variation")
            optimizelyClient?.setForcedVariation(SHOW_HIDE_CARDS_EXPERIMENT_NAME, userId, null)
        } else {
            logHelper.e(TAG, "Optimizley client not initialized")
        }
    }

    fun initializeShowHideCardsExperiment(userId: String) {
        val variation = getVariation(SHOW_HIDE_CARDS_EXPERIMENT_NAME, userId, userAttributes())
        logHelper.d(TAG, "optimizely variation: $variation")
        // A null variation maps to NOT_IN_EXPERIMENT, a variation whose key matches WAIT_FOR_TAP's
        // optimizelyName maps to WAIT_FOR_TAP, and any other key maps to SHOW_CARDS_ALWAYS.
        currentShowHideCardsVariation = when {
            (variation == null) -> ShowHideCardsExperimentVariation.NOT_IN_EXPERIMENT
            variation.`is`(ShowHideCardsExperimentVariation.WAIT_FOR_TAP.optimizelyName) -> ShowHideCardsExperimentVariation.WAIT_FOR_TAP
            else -> ShowHideCardsExperimentVariation.SHOW_CARDS_ALWAYS
        }
    }

    /**
     * True for both NOT_IN_EXPERIMENT and SHOW_CARDS_ALWAYS.
     */
    fun isNotShowHideCardsTestVariation(): Boolean = currentShowHideCardsVariation != ShowHideCardsExperimentVariation.WAIT_FOR_TAP

    /**
     * Builds a fresh map on each call, so the locale reflects whatever is current at that moment.
     */
    private fun userAttributes(): HashMap<String, String> {
        val attributes = HashMap<String, String>()
        attributes["platform"] = "Android"
        attributes["locale"] = localeHelper.getCurrentLocaleCode()
        return attributes
    }
}
