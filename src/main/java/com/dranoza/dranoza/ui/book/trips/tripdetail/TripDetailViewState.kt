/*
 * Immutable trip detail screen state: preformatted text fields, a cost summary, and flags for the
 * drive, memo and cancel/edit sections.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail

import com.dranoza.dranoza.model.CostItem
import java8.util.Optional

/**
 * costBreakdown is an Optional, so an absent breakdown stays distinct from an empty list.
 */
data class TripDetailViewState(
    val imageUrl: String,
    val duration: String,
    val vehicleName: String,
    val vehicleDescription: String,
    val costBreakdown: Optional<List<CostItem>>,
    val cost: TripDetailViewCost,
    val showDriveButton: Boolean,
    val pickupLocation: String,
    val dropOffLocation: String,
    val showMemo: Boolean,
    val memoText: String,
    val showCancelEditButtons: Boolean
)
