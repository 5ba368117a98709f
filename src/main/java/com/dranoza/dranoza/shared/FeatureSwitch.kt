/*
 * Answers feature-flag questions from two build flags, the "DranozaPrefs" shared preferences and
 * the Optimizely helper. The debug-only switches read a boolean preference only when isDebugBuild
 * is true. The show-cards decision comes from the A/B test in release builds. Otherwise it comes
 * from a stored SHOW_CARDS choice, which also forces or clears the user's Optimizely variation.
 */
package com.dranoza.dranoza.shared

import android.content.Context

import com.dranoza.dranoza.helpers.OptimizelyHelper
import com.dranoza.dranoza.helpers.ShowHideCardsExperimentVariation
import com.dranoza.dranoza.shared.annotations.ForApplication

import javax.inject.Inject

const val SKIP_FIRST_SEARCH = "SKIP_FIRST_SEARCH"
const val SHOW_VEHICLE_NAMES_IN_RESULTS = "SHOW_VEHICLE_NAMES_IN_RESULTS"
const val SHOW_CARDS_ON_TAP = "SHOW_CARDS_ON_TAP"
const val SHOW_CARDS_IMMEDIATELY = "SHOW_CARDS_IMMEDIATELY"
const val SHOW_CARDS_AB_TEST = "SHOW_CARDS_AB_TEST"
const val DEFAULT_SHOW_CARDS = SHOW_CARDS_AB_TEST
const val SHOW_CARDS = "SHOW_CARDS"
const val LOG_DEBUG_EXCEPTIONS = "LOG_DEBUG_EXCEPTIONS"

class FeatureSwitch @Inject constructor(@ForApplication private val context: Context, private val optimizelyHelper: OptimizelyHelper) {

    /**
     * Both flags are fixed values, so as written the debug-only preferences are never read and
     * shouldShowSearchResultCardsImmediately always takes the release branch.
     */
    val isDebugBuild = false
    private val isReleaseBuild = true

    fun skipInitialSearch(): Boolean {
        return isDebugBuild && context.getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE).getBoolean(SKIP_FIRST_SEARCH, false)
    }

    fun showVehicleNamesInResults(): Boolean {
        return isDebugBuild && context.getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE).getBoolean(SHOW_VEHICLE_NAMES_IN_RESULTS, false)
    }

    fun shouldLogExceptions(): Boolean {
        // Outside debug builds logging is always on. In debug builds the LOG_DEBUG_EXCEPTIONS
        // preference decides, and it counts as true when unset.
        return !isDebugBuild || (isDebugBuild && context.getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE).getBoolean(LOG_DEBUG_EXCEPTIONS, true))
    }

    fun shouldShowSearchResultCardsImmediately(userId: String): Boolean {
        var showCardsImmediately: Boolean
        if (isReleaseBuild) {
            // release flow always uses the AB test, ignoring the debug feature switch
            showCardsImmediately = this.optimizelyHelper.isNotShowHideCardsTestVariation()
        } else {
            // debug flow
            when (showCardsPreferenceIs()) {
                // Each stored choice forces or clears this userId's variation before answering, so
                // the preference also steers what the helper reports. An unrecognised value shows
                // cards immediately and leaves the variation alone.
                SHOW_CARDS_IMMEDIATELY -> {
                    optimizelyHelper.forceVariation(userId, ShowHideCardsExperimentVariation.SHOW_CARDS_ALWAYS)
                    showCardsImmediately = true
                }
                SHOW_CARDS_ON_TAP -> {
                    optimizelyHelper.forceVariation(userId, ShowHideCardsExperimentVariation.WAIT_FOR_TAP)
                    showCardsImmediately = false
                }
                SHOW_CARDS_AB_TEST -> {
                    optimizelyHelper.clearForcedVariation(userId)
                    showCardsImmediately = this.optimizelyHelper.isNotShowHideCardsTestVariation()
                }
                else -> {
                    showCardsImmediately = true
                }
            }
        }
        return showCardsImmediately
    }

    private fun showCardsPreferenceIs(): String? = context.getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE).getString(SHOW_CARDS, SHOW_CARDS_AB_TEST)

}
