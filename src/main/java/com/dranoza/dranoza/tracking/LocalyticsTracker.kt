/*
 * Decides which analytics events and screen views go to Localytics, using allow-lists built once
 * in init. track checks a context/action pair against the events map, turns the caller's attribute
 * values into strings, adds session and customer IDs (and the search ID for search-related
 * actions), then tags the event through LocalyticsHelper. Screen views are looked up by the exact
 * Class object. A context-aware table is checked first, and the plain table is used only when a
 * class has no context entry. searchIdAwareEvents is derived from the events map, so addEvents
 * must run before addSearchIdEvents.
 */
package com.dranoza.dranoza.tracking

import com.dranoza.dranoza.helpers.SearchHelper
import com.dranoza.dranoza.shared.SessionManager
import com.dranoza.dranoza.tracking.Tracker.TrackableAction
import com.dranoza.dranoza.tracking.Tracker.TrackingContext
import com.dranoza.dranoza.ui.account.AccountFragment
import com.dranoza.dranoza.ui.account.AccountProblemDialogFragment
import com.dranoza.dranoza.ui.account.LoginFragment
import com.dranoza.dranoza.ui.account.PaymentMethodActivity
import com.dranoza.dranoza.ui.book.SearchListActivity
import com.dranoza.dranoza.ui.book.SearchResultsFragment
import com.dranoza.dranoza.ui.book.filter.VehicleTypesAndModelsActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsFragment
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity
import com.dranoza.dranoza.ui.book.trips.MyTripsFragment
import com.dranoza.dranoza.ui.book.trips.cancel.CancelTripActivity
import com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity
import com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity
import com.dranoza.dranoza.ui.book.update.UpdateReservationActivity
import com.dranoza.dranoza.ui.drive.DriveFragment
import com.dranoza.dranoza.ui.drive.TripSummaryActivity
import com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity
import com.dranoza.dranoza.ui.feedback.FeedbackFragment
import com.dranoza.dranoza.ui.home.UnsupportedVersionActivity
import com.dranoza.dranoza.ui.launch.PreRegEducationFragment
import com.dranoza.dranoza.ui.search.SearchFilterActivity
import com.dranoza.dranoza.ui.shared.EndTripDialogFragment
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget
import java.util.EnumMap
import java.util.IdentityHashMap
import javax.inject.Inject

/**
 * Tracks various analytics event to Localytics
 */
class LocalyticsTracker @Inject constructor(
    private val localyticsHelper: LocalyticsHelper,
    private val searchHelper: SearchHelper,
    val sessionManager: SessionManager
) {
    /**
     * Per-context allow-list: an action is sent only if it is listed under the context it was
     * reported with, so an action used in several contexts (CALL_DRANOZA_ACTION appears under
     * four) must be listed under each one.
     */
    private val events = EnumMap<TrackingContext, List<TrackableAction>>(TrackingContext::class.java)
    /**
     * Keyed by Class identity, so only the exact class passed in is matched; a subclass of a
     * registered screen gets no screen name unless it is registered itself.
     */
    private val trackedScreenViews = IdentityHashMap<Class<*>, String>()
    /**
     * Maps a screen class to a per-context screen name; a class registered here bypasses
     * trackedScreenViews in the two-argument trackScreenView.
     */
    private val contextAwareTrackedScreenViews = IdentityHashMap<Class<*>, Map<TrackingContext, String>>()
    /**
     * Assigned at the end of init; it holds actions, not context/action pairs, so membership
     * ignores the context an event was reported with.
     */
    private lateinit var searchIdAwareEvents: Set<TrackableAction>

    /**
     * addSearchIdEvents reads events, so it must stay after addEvents; called earlier, it would
     * build an empty set and no event would ever get a search ID.
     */
    init {
        addEvents()
        addContextAwareScreenTracking()
        addScreenViewTracking()
        addSearchIdEvents()
    }

    /**
     * Does nothing when context or action is null, when the pair is not allow-listed, or when the
     * action has no Localytics event name. Example: track(SEARCH, TAPPED_MAP_PINS, mapOf("count"
     * to 3)) tags {"count" to "3"} plus session ID, search ID and customer ID.
     */
    fun track(context: TrackingContext?, action: TrackableAction?, customAttributes: Map<String, Any>) {
        if (isActionTrackedByLocalytics(context, action)) {
            action?.localyticsEventName?.let {
                localyticsHelper.tagEvent(it, addSessionCustomerAndSearchIdIfRequired(action,
                    mapOfObjectsToMapOfStrings(customAttributes)))
            }
        }
    }

    /**
     * A null context is not a key of the EnumMap, so it gives false here. A null action is never
     * found, because the lists hold no nulls.
     */
    private fun isActionTrackedByLocalytics(context: TrackingContext?, action: TrackableAction?): Boolean {
        return if (events.keys.contains(context)) {
            events[context]?.contains(action) ?: false
        } else {
            false
        }
    }

    /**
     * Keys are added in the order session ID, search ID, customer ID. Whether the search ID is
     * added depends only on the action. BOOKING_CONFLICT is listed under REVIEW_AND_RESERVE, so it
     * carries a search ID even when it is reported from EDIT_TRIP.
     */
    private fun addSessionCustomerAndSearchIdIfRequired(action: TrackableAction, map: Map<String, String>) =
        addCustomerIdTo(
            if (searchIdAwareEvents.contains(action)) {
                // plus returns a new map, and added keys replace caller keys of the same name. A
                // caller's own "Dranoza Session ID" or "Customer ID" is overwritten by the session
                // values.
                map.addSessionId()
                    .plus("Dranoza Search ID" to searchHelper.searchId)
            } else {
                // Actions outside the search, review-and-reserve and vehicle-list lists, such as
                // SIGN_OUT_ACTION, get only session and customer IDs.
                map.addSessionId()
            }
        )

    private fun Map<String, String>.addSessionId() =
        this.plus("Dranoza Session ID" to sessionManager.sessionId)

    private fun addCustomerIdTo(map: Map<String, String>) =
        map.plus("Customer ID" to sessionManager.userId)

    /**
     * Every value is converted with toString, so numbers and enums reach Localytics as their
     * string form, and an empty input gives an empty map.
     */
    private fun mapOfObjectsToMapOfStrings(map: Map<String, Any>) =
        map.map { it.key to it.value.toString() }.toMap()

    /**
     * Classes that are not registered are ignored without any call to LocalyticsHelper.
     */
    fun trackScreenView(activityOrFragmentClass: Class<*>) {
        trackedScreenViews[activityOrFragmentClass]?.let {
            localyticsHelper.tagScreen(it)
        }
    }

    /**
     * When the class has a context table but the given context is missing from it, nothing is
     * tagged, with no fallback. Example: LocationSearchActivity with SEARCH tags "Search
     * Location"; with DRIVE it tags nothing, and its plain entry "Viewed Location Screen" is used
     * only by the one-argument overload.
     */
    fun trackScreenView(activityOrFragmentClass: Class<*>, trackingContext: TrackingContext) {
        val contextAwareScreenViews = contextAwareTrackedScreenViews[activityOrFragmentClass]
        if (contextAwareScreenViews != null) {
            contextAwareScreenViews[trackingContext]?.let {
                localyticsHelper.tagScreen(it)
            }
        } else {
            trackScreenView(activityOrFragmentClass)
        }
    }

    // For any new event we track to localytics, we need to ensure we explicitly list it here.
    private fun addEvents() {
        // Each context is assigned once, so a later assignment to the same key would replace the
        // earlier list rather than extend it.
        events[TrackingContext.REPORT_PROBLEM] =
                listOf(
                    TrackableAction.REPORT_DAMAGE_SUBMISSION
                )

        events[TrackingContext.REPORT_ACCIDENT] =
                listOf(
                    TrackableAction.CALL_DRANOZA_ACTION,
                    TrackableAction.REPORT_DAMAGE_SUBMISSION
                )

        events[TrackingContext.INTRO_SCREEN] =
                listOf(
                    TrackableAction.JOIN_BUTTON_ACTION,
                    TrackableAction.VIEW_CONTRACT_ACTION,
                    TrackableAction.VIEW_PRIVACY_POLICY_ACTION,
                    TrackableAction.SUCCESSFUL_LOGIN
                )

        events[TrackingContext.NAV_PANEL] =
                listOf(
                    TrackableAction.SIGN_OUT_ACTION
                )

        // Everything listed here also receives the search ID, because addSearchIdEvents takes this
        // list.
        events[TrackingContext.REVIEW_AND_RESERVE] =
                listOf(
                    TrackableAction.VEHICLE_DETAILS_REVIEWED,
                    TrackableAction.RESERVATION_CREATED,
                    TrackableAction.SWIPED_AVAILABILITY_REVIEW_AND_RESERVE,
                    TrackableAction.BOOKING_CONFLICT
                )

        events[TrackingContext.TRIP_DETAILS] =
                listOf(
                    TrackableAction.TRIP_DETAILS_VIEWED,
                    TrackableAction.RESERVATION_CANCEL
                )

        events[TrackingContext.DRIVE] =
                listOf(
                    TrackableAction.VIEWED_DRIVE_SCREEN,
                    TrackableAction.HONK_ACTION,
                    TrackableAction.LOCK_ACTION,
                    TrackableAction.UNLOCK_ACTION
                )

        events[TrackingContext.LOCATION_DETAILS] =
                listOf(
                  TrackableAction.SEND_TO_MAPS
                )

        events[TrackingContext.RES_HOLD] =
                listOf(
                    TrackableAction.HONK_PRE_DRIVE_ACTION,
                    TrackableAction.UNLOCK_ACTION
                )

        events[TrackingContext.AUTHENTICATION] = listOf(
                TrackableAction.SIGN_IN_FAILED,
                TrackableAction.CALL_DRANOZA_ACTION
        )

        events[TrackingContext.ACCOUNT] =
                listOf(
                    TrackableAction.FAQ_ACTION,
                    TrackableAction.CALL_DRANOZA_ACTION,
                    TrackableAction.SWITCH_ACCOUNT_ACTION
                )

        events[TrackingContext.PARKING_RULES] =
                listOf(
                    TrackableAction.FAQ_ACTION,
                    TrackableAction.CALL_DRANOZA_ACTION,
                    TrackableAction.PARKING_RULES_ACTION
                )

        events[TrackingContext.PAYMENT] =
                listOf(
                    TrackableAction.UPDATE_CREDIT_CARD_ACTION
                )

        // Every action in this list is search-ID aware, so adding one here also attaches the
        // search ID to it in any other context where it is listed.
        events[TrackingContext.SEARCH] =
                listOf(
                    TrackableAction.VIEWED_LOCATION_SCREEN,
                    TrackableAction.TAPPED_UP_IN_SEARCH_INPUTS,
                    TrackableAction.SEARCHED_DRANOZA_ACTION,
                    TrackableAction.USER_UPDATED_START_TIME,
                    TrackableAction.USER_UPDATED_START_DATE,
                    TrackableAction.TAPPED_MAP_PINS,
                    // End Time
                    TrackableAction.USER_UPDATED_END_DATE,
                    TrackableAction.USER_UPDATED_END_TIME,
                    TrackableAction.TAPPED_MAP_SEARCH_BAR,
                    TrackableAction.VIEWED_VEHICLE_FILTER_SCREEN,
                    TrackableAction.CARD_SWIPED,
                    TrackableAction.LOCATION_PERMISSION_REQUESTED,
                    TrackableAction.LOCATION_RATIONAL_SHOWN,
                        TrackableAction.FLEX_DIALOG_PARKING_RULES,
                        TrackableAction.MAP_SERVICE_DROPDOWN_SELECTED
                )

        events[TrackingContext.VEHICLE_LIST] =
                listOf(
                    TrackableAction.VIEWED_VEHICLE_LIST,
                    TrackableAction.EXITED_VEHICLE_LIST
                )

        // BOOKING_CONFLICT also appears under REVIEW_AND_RESERVE, which makes it search-ID aware
        // here too.
        events[TrackingContext.EDIT_TRIP] =
                listOf(
                    TrackableAction.RESERVATION_EDIT,
                    TrackableAction.SWIPED_AVAILABILITY_EDIT,
                    TrackableAction.BOOKING_CONFLICT
                )
    }

    /**
     * LocationSearchActivity is the only class given per-context screen names; the two contexts
     * give different names to the same screen.
     */
    private fun addContextAwareScreenTracking() {
        val locationSearchEvents = EnumMap<TrackingContext, String>(TrackingContext::class.java)
            .apply {
                put(TrackingContext.SEARCH, "Search Location")
                put(TrackingContext.REVIEW_AND_RESERVE, "Search Drop-off Locations")
            }
        contextAwareTrackedScreenViews[LocationSearchActivity::class.java] = locationSearchEvents
    }

    private fun addScreenViewTracking() {
        trackedScreenViews[SearchResultsFragment::class.java] = "Search Map"
        trackedScreenViews[SearchListActivity::class.java] = "Search List"
        trackedScreenViews[DriveFragment::class.java] = "Drive"
        trackedScreenViews[MyTripsFragment::class.java] = "My Trips"
        trackedScreenViews[ReviewAndReserveActivity::class.java] = "Confirm Reservation"
        trackedScreenViews[EstimateDetailsActivity::class.java] = "Cost Estimate"
        trackedScreenViews[TripDetailActivity::class.java] = "Trip Details"
        trackedScreenViews[UpdateReservationActivity::class.java] = "Edit Reservation"
        trackedScreenViews[LoginFragment::class.java] = "Login"
        trackedScreenViews[LocationDetailsActivity::class.java] = "Location Details"
        trackedScreenViews[VehicleReportActivity::class.java] = "Car Reporting Options"
        trackedScreenViews[ReportProblemActivity::class.java] = "Report Car Condition"
        trackedScreenViews[OneWayDropOffLocationsFragment::class.java] = "OneWay Drop-off Locations"
        trackedScreenViews[EndTripDialogFragment::class.java] = "End Trip Checklist"
        trackedScreenViews[ParkingRulesWidget::class.java] = "Parking Rules"
        trackedScreenViews[TripSummaryActivity::class.java] = "Trip Summary"
        trackedScreenViews[FeedbackFragment::class.java] = "Feedback"
        trackedScreenViews[AccountProblemDialogFragment::class.java] = "Account Problem"
        trackedScreenViews[PreRegEducationFragment::class.java] = "Pre-Reg"
        trackedScreenViews[UnsupportedVersionActivity::class.java] = "Kill Switch"
        trackedScreenViews[AccountFragment::class.java] = "Account"
        trackedScreenViews[PaymentMethodActivity::class.java] = "Update Credit Card"
        trackedScreenViews[CancelTripActivity::class.java] = "Cancel Trip"
        // Reached only through the one-argument trackScreenView, because the two-argument overload
        // finds this class in the context-aware table first.
        trackedScreenViews[LocationSearchActivity::class.java] = "Viewed Location Screen"
        trackedScreenViews[SearchFilterActivity::class.java] = "Search Inputs"
        trackedScreenViews[VehicleTypesAndModelsActivity::class.java] = "Viewed Vehicle Filter screen"
    }

    /**
     * orEmpty keeps a missing context from failing. union builds a set, so actions listed in more
     * than one of the three contexts appear once.
     */
    private fun addSearchIdEvents() {
        searchIdAwareEvents =
            events[TrackingContext.SEARCH].orEmpty() union
                    events[TrackingContext.REVIEW_AND_RESERVE].orEmpty() union
                    events[TrackingContext.VEHICLE_LIST].orEmpty()
    }
}
