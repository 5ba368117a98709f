/*
 * Top-level pure mappers from app search state to tracking values: search types and vehicle
 * filters to tracking enums, start or end edits to Tracker actions, and elapsed seconds to bucket
 * labels. None of them share state, so they can be called in any order.
 */
package com.dranoza.dranoza.events.search

import com.dranoza.dranoza.model.ALL_VEHICLE_TYPES
import com.dranoza.dranoza.model.LocationSearchType
import com.dranoza.dranoza.model.Model
import com.dranoza.dranoza.model.VehicleFilter
import com.dranoza.dranoza.model.VehicleType
import com.dranoza.dranoza.shared.StartOrEnd
import com.dranoza.dranoza.tracking.Tracker

/**
 * The when is exhaustive over LocationSearchType, so a new constant there fails to compile until
 * it is mapped here.
 */
fun trackingSearchLocationType(searchType: LocationSearchType): SearchTrackingLocationType {
    return when (searchType) {
        LocationSearchType.CURRENT_LOCATION -> SearchTrackingLocationType.NEARBY
        LocationSearchType.USER_ADDRESS -> SearchTrackingLocationType.FAVOURITE
        LocationSearchType.SEARCHED_ADDRESS -> SearchTrackingLocationType.RECENT
        LocationSearchType.SUGGESTION -> SearchTrackingLocationType.SEARCH_ADDRESS
        // Moving the map and refreshing it both report as Search This Area.
        LocationSearchType.MAP_MOVED -> SearchTrackingLocationType.SEARCH_THIS_AREA
        LocationSearchType.MAP_REFRESH -> SearchTrackingLocationType.SEARCH_THIS_AREA
    }
}

fun trackingVehicleFilterType(vehicleFilter: VehicleFilter): SearchTrackingVehicleFilterType {
    // Equality with ALL_VEHICLE_TYPES is tested before the class checks, so that value yields NONE
    // whatever its class. Any other filter that is neither a Model nor a VehicleType also yields
    // NONE.
    return if (vehicleFilter == ALL_VEHICLE_TYPES) {
        SearchTrackingVehicleFilterType.NONE
    } else if (vehicleFilter is Model) {
        SearchTrackingVehicleFilterType.BY_MODEL
    } else if (vehicleFilter is VehicleType) {
        SearchTrackingVehicleFilterType.BY_TYPE
    } else {
        SearchTrackingVehicleFilterType.NONE
    }
}

fun trackingStartOrEndDate(startOrEnd: StartOrEnd): Tracker.TrackableAction {
    return when (startOrEnd) {
        StartOrEnd.START -> Tracker.TrackableAction.USER_UPDATED_START_DATE
        StartOrEnd.END -> Tracker.TrackableAction.USER_UPDATED_END_DATE
    }
}

fun trackingStartOrEndTime(startOrEnd: StartOrEnd): Tracker.TrackableAction {
    return when (startOrEnd) {
        StartOrEnd.START -> Tracker.TrackableAction.USER_UPDATED_START_TIME
        StartOrEnd.END -> Tracker.TrackableAction.USER_UPDATED_END_TIME
    }
}

// Negative values fall through to the last bucket.
fun trackingSearchTriggerTimeBucket(seconds: Long): String {
    // Ranges are inclusive whole seconds, so 10 gives "(6-10)" and 11 gives "(11-20)".
    return when {
        seconds in 0..5 -> "(0-5)"
        seconds in 6..10 -> "(6-10)"
        seconds in 11..20 -> "(11-20)"
        seconds in 21..30 -> "(21-30)"
        seconds in 31..60 -> "(31-60)"
        seconds in 61..120 -> "(61-120)"
        else -> "(121+)"
    }
}
