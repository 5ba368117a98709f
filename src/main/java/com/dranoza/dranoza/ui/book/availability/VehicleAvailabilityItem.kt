/*
 * Holds one grid cell: two half-hour statuses and a type code, plus label and duration text that
 * the adapter assigns after construction. Its computed properties turn these into what the view
 * holder applies. They give a drawable per status for the left and right boxes, a rounded centre
 * background for condensed types, and which boxes are visible.
 */
package com.dranoza.dranoza.ui.book.availability

import com.dranoza.dranoza.R
import org.joda.time.LocalDateTime

internal class VehicleAvailabilityItem(private val onHourStatus: AvailabilityStatus,
                                       private val onHalfHourStatus: AvailabilityStatus,
                                       var label: String = "",
                                       val itemType: Int,
                                       var duration: String = "",
                                       val gridItemStartTime: LocalDateTime) {

    companion object {
        const val TWO_HALF_HOURS_TYPE = 1
        const val CONDENSED_WHOLE_HOURS_TYPE = 2
        const val CONDENSED_STARTING_HALF_HOUR_TYPE = 3
        const val CONDENSED_ENDING_HALF_HOUR_TYPE = 4
        const val CONDENSED_STARTING_AND_ENDING_HALF_HOUR_TYPE = 5
    }

    /**
     * CONFLICTED, the only status not listed, falls to else.
     */
    val leftDrawable : Int
        get() = when (onHourStatus) {
            AvailabilityStatus.UNAVAILABLE -> { R.drawable.ic_time_disabled_left }
            AvailabilityStatus.AVAILABLE -> { R.drawable.ic_time_inactive_left }
            AvailabilityStatus.SELECTED -> { R.drawable.ic_time_active_left }
            AvailabilityStatus.UNKNOWN -> { R.drawable.ic_time_placeholder_left }
            else -> { R.drawable.ic_time_conflict_left }
        }

    val rightDrawable : Int
        get() = when (onHalfHourStatus) {
            AvailabilityStatus.UNAVAILABLE -> { R.drawable.ic_time_disabled_right }
            AvailabilityStatus.AVAILABLE -> { R.drawable.ic_time_inactive_right }
            AvailabilityStatus.SELECTED -> { R.drawable.ic_time_active_right }
            AvailabilityStatus.UNKNOWN -> { R.drawable.ic_time_placeholder_right }
            else -> { R.drawable.ic_time_conflict_right }
        }

    /**
     * Square edges mark half-hour ends. STARTING_HALF_HOUR rounds only the right side,
     * ENDING_HALF_HOUR only the left, and both-half-hour items neither. Any other type gets 0.
     */
    val condensedViewBackground : Int
        get() = when (itemType) {
            CONDENSED_WHOLE_HOURS_TYPE -> { R.drawable.selected_time_background_rounded_both }
            CONDENSED_STARTING_HALF_HOUR_TYPE -> { R.drawable.selected_time_background_rounded_right }
            CONDENSED_ENDING_HALF_HOUR_TYPE -> { R.drawable.selected_time_background_rounded_left }
            CONDENSED_STARTING_AND_ENDING_HALF_HOUR_TYPE -> { R.drawable.selected_time_background_rounded_neither }
            else -> { 0 }
        }

    /**
     * A condensed cell shows the left box only when its selection starts on a half hour.
     * TWO_HALF_HOURS shows both halves.
     */
    val useLeft: Boolean
        get() = itemType != CONDENSED_WHOLE_HOURS_TYPE && itemType != CONDENSED_ENDING_HALF_HOUR_TYPE

    /**
     * A condensed cell shows the right box only when its selection ends on a half hour.
     */
    val useRight: Boolean
        get() = itemType != CONDENSED_WHOLE_HOURS_TYPE && itemType != CONDENSED_STARTING_HALF_HOUR_TYPE

    val useCentre: Boolean
        get() = itemType != TWO_HALF_HOURS_TYPE
}
