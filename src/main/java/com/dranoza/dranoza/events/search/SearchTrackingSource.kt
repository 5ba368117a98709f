/*
 * What started a search, each value with its tracking label string.
 */
package com.dranoza.dranoza.events.search

enum class SearchTrackingSource(val trackingString: String) {
    AUTO_SEARCH("Auto Search"),
    SEARCH_THIS_AREA("Search This Area"),
    DEEP_LINK("Deep Link"),
    FILTERED("Search Filter")
}
