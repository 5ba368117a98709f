/*
 * Vehicle filter categories, each with its tracking label string.
 */
package com.dranoza.dranoza.events.search

enum class SearchTrackingVehicleFilterType(val trackingString: String) {
    NONE("None"),
    BY_TYPE("Filter By Type"),
    BY_MODEL("Filter By Model")
}
