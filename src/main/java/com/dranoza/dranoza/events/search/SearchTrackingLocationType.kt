/*
 * Search location categories, each with the label string sent to tracking.
 */
package com.dranoza.dranoza.events.search

enum class SearchTrackingLocationType(val trackingString: String) {
    NEARBY("Nearby"),
    SEARCH_THIS_AREA("Search This Area"),
    FAVOURITE("Favorites"),
    RECENT("Recents"),
    SEARCH_ADDRESS("Address Lookup")
}
