/*
 * Immutable pair of a display label and a preformatted value string.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail

data class TripDetailViewCost(val label: String, val value: String)
