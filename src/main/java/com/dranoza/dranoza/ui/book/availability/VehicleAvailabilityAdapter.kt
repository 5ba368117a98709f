/*
 * Builds and serves the hour cells of a vehicle's availability grid. The secondary constructor
 * runs populateAdapter once. It walks the availability two half-hour slots per hour from its start
 * and drops cells that begin more than two hours before the selection. Each remaining hour becomes
 * a two-half-hour item, or a condensed item that covers a long selection. RecyclerView binds items
 * by position through the view holder. The attach and detach callbacks record positions that
 * getCenterItem averages.
 */
package com.dranoza.dranoza.ui.book.availability

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.FormatHelper
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.helpers.asShortTime
import com.dranoza.dranoza.helpers.duration
import com.dranoza.dranoza.helpers.hours
import com.dranoza.dranoza.helpers.isOnAnHour
import com.dranoza.dranoza.helpers.isOnOrAfter
import com.dranoza.dranoza.helpers.isSameDate
import com.dranoza.dranoza.helpers.isWholeNumberOfHours
import com.dranoza.dranoza.model.Range
import com.dranoza.dranoza.model.VehicleAvailability
import org.joda.time.Duration
import org.joda.time.LocalDateTime
import kotlin.math.abs

internal class VehicleAvailabilityAdapter(
        private val context: Context) : RecyclerView.Adapter<AvailabilityGridItemViewHolder>() {
    /**
     * Only populateAdapter fills this list, so an adapter built with the primary constructor alone
     * has zero items.
     */
    private val items: MutableList<VehicleAvailabilityItem> = ArrayList()
    /**
     * The test is strict: a 3h30 selection is condensed, but a selection of exactly 3h is not.
     */
    private val condensedViewThreshold: Duration = Duration.standardHours(3)

    internal constructor(context: Context, availability: VehicleAvailability, selection: Range<LocalDateTime>,
                         timeHelper: TimeHelper, formatHelper: FormatHelper, enableCondensedItem: Boolean,
                         availableHours : Range<LocalDateTime>?) : this(context) {
        populateAdapter(availability, selection, timeHelper, formatHelper, enableCondensedItem, availableHours)
    }

    var lastAttachedPosition: Int = 0
    var lastDetachedPosition: Int = 0
    override fun getItemViewType(i: Int) : Int{
        return items[i].itemType
    }

    fun getItemAtPosition(position: Int) : VehicleAvailabilityItem{
        return items[position]
    }

    fun getCenterItem(): VehicleAvailabilityItem{
        // Midpoint of the last attached and detached positions. If 10 attaches while 2 detaches,
        // the index is (10 + 2) / 2 = 6, with integer division.
        val index = abs(lastAttachedPosition + lastDetachedPosition) / 2
        return items[index]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailabilityGridItemViewHolder {
        // Every item type uses one layout, and the holder switches boxes on and off. attachToRoot
        // is false because RecyclerView attaches the view itself.
        val v = LayoutInflater.from(context).inflate(R.layout.item_availability, parent, false)
        return AvailabilityGridItemViewHolder(v)
    }

    override fun onViewAttachedToWindow(holder: AvailabilityGridItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        lastAttachedPosition = holder.adapterPosition
    }

    override fun onViewDetachedFromWindow(holder: AvailabilityGridItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        lastDetachedPosition = holder.adapterPosition
    }

    override fun onBindViewHolder(holder: AvailabilityGridItemViewHolder, position: Int) {
        holder.populateViewHolder(items[position])
    }

    override fun getItemCount() = items.size

    private fun populateAdapter(availability: VehicleAvailability, selection: Range<LocalDateTime>,
                                timeHelper: TimeHelper, formatHelper: FormatHelper, enableCondensedItem: Boolean,
                                availableHours: Range<LocalDateTime>?) {
        // For a selection starting at 14:00, the first cell added is the first one at or after
        // 12:00.
        val startTime = selection.start.minusHours(2)
        var gridItemTime = availability.startDateTime.toLocalDateTime()
        var i = 0
        while (i < availability.size()) {
            var incrementHours = 1

            if (gridItemTime.isOnOrAfter(startTime)) {
                val gridItem: VehicleAvailabilityItem

                // A condensed item is used instead of an uncondensed one where the selection starts.
                if (enableCondensedItem && isCondensedItemWanted(gridItemTime, selection)) {
                    gridItem = makeCondensedItem(selection, availability, i, gridItemTime)
                    // Show the selection's duration in abbreviated form.
                    gridItem.duration = formatHelper.abbreviateDuration(selection.duration())
                    // Skip the hours covered by the condensed item.
                    incrementHours = if (gridItem.itemType == VehicleAvailabilityItem.CONDENSED_WHOLE_HOURS_TYPE) {
                        selection.hours()
                    } else {
                        // The other condensed types reach into one more cell. A 14:30–18:30
                        // selection starts inside the 14:00 cell and ends inside the 18:00 cell,
                        // one cell more than 14:00–18:00.
                        selection.hours() + 1
                    }
                } else {
                    gridItem = makeUncondensedItem(availability, i, gridItemTime, selection, availableHours)
                }
                // Fill in the label of the newly created grid item.
                gridItem.label = gridItemTime.asShortTime(timeHelper)
                items.add(gridItem)
            }

            // Since they are hour gridItems, skip an hours worth of vehicle availability.
            // As one gridItem is used per hour; and because availability is considered
            // every half hour; there are two availability times per gridItem item.
            gridItemTime = gridItemTime.plusHours(incrementHours)
            // i moves two slots per hour, so the slot index stays in step with gridItemTime.
            // Skipping 4 hours moves i by 8.
            i += 2 * incrementHours
        }
    }

    /**
     * The left half reads slot index at the hour, and the right half reads slot index + 1 at
     * AVAILABILITY_BLOCK_MINUTES later. getStatus resolves each.
     */
    private fun makeUncondensedItem(availability: VehicleAvailability, index: Int, gridItemTime: LocalDateTime,
                                    selection: Range<LocalDateTime>, availableHours: Range<LocalDateTime>?): VehicleAvailabilityItem {
        val status1 = getStatus(availability.isInUnknownState, availability.get(index) , gridItemTime, selection, availableHours)
        val status2 = getStatus(availability.isInUnknownState, availability.get(index + 1), gridItemTime.plusMinutes(VehicleAvailability.AVAILABILITY_BLOCK_MINUTES), selection, availableHours)
        return VehicleAvailabilityItem(status1, status2, itemType = VehicleAvailabilityItem.TWO_HALF_HOURS_TYPE, gridItemStartTime = gridItemTime)
    }

    /**
     * The type depends on start and span. 14:00–18:00 is WHOLE_HOURS, 14:00–18:30 is
     * ENDING_HALF_HOUR, 14:30–18:00 is STARTING_HALF_HOUR, and 14:30–18:30 is
     * STARTING_AND_ENDING_HALF_HOUR.
     */
    private fun makeCondensedItem(selection: Range<LocalDateTime>, availability: VehicleAvailability,
                                  index: Int, gridItemTime: LocalDateTime): VehicleAvailabilityItem {
        // Condensed grid items can span more than an hour. The type of condensed grid item
        // is determined by the following:
        val type =
                if (selection.start.isOnAnHour())
                    if (selection.isWholeNumberOfHours()) VehicleAvailabilityItem.CONDENSED_WHOLE_HOURS_TYPE else VehicleAvailabilityItem.CONDENSED_ENDING_HALF_HOUR_TYPE
                else
                    if (selection.isWholeNumberOfHours()) VehicleAvailabilityItem.CONDENSED_STARTING_AND_ENDING_HALF_HOUR_TYPE else VehicleAvailabilityItem.CONDENSED_STARTING_HALF_HOUR_TYPE

        // The status of the ending half hour will depend on the availability at the hour after the condensed item.
        val hourAfter = index + selectionSize(selection) + 1
        // Index 4 with selectionSize 8 reads slot 13. Past the end of the availability, the right
        // half defaults to AVAILABLE.
        val status2 =
                if (hourAfter < availability.size())
                    getAvailabilityStatus(availability.get(hourAfter))
                else
                    AvailabilityStatus.AVAILABLE

        // The left half uses plain availability, with no selection, availableHours or
        // unknown-state check.
        return VehicleAvailabilityItem(getAvailabilityStatus(availability.get(index)), status2, itemType = type, gridItemStartTime = gridItemTime)
    }

    private fun selectionSize(selection: Range<LocalDateTime>) = selection.hours() * 2

    /**
     * Only the cell whose hour and date match the selection start qualifies. A 14:30 start matches
     * a 14:00 cell.
     */
    private fun isCondensedItemWanted(gridItemStartTime: LocalDateTime, selection: Range<LocalDateTime>): Boolean {
        return (selection.duration().isLongerThan(condensedViewThreshold)
                && gridItemStartTime.hourOfDay == selection.start.hourOfDay
                && gridItemStartTime.isSameDate(selection.start))
    }

    /**
     * The first match wins. Unknown state outside the selection gives UNKNOWN. A slot inside
     * availableHours is SELECTED or AVAILABLE, never UNAVAILABLE or CONFLICTED. Otherwise
     * isAvailable decides between SELECTED and CONFLICTED inside the selection, and between
     * AVAILABLE and UNAVAILABLE outside it.
     */
    private fun getStatus(isInUnknownState: Boolean, isAvailable: Boolean, gridItemStartTime: LocalDateTime, selection: Range<LocalDateTime>, availableHours: Range<LocalDateTime>?): AvailabilityStatus {
        return when {
            isInUnknownState && !isInRange(gridItemStartTime, selection) -> {
                AvailabilityStatus.UNKNOWN
            }
            isInRange(gridItemStartTime, availableHours) && isInRange(gridItemStartTime, selection) -> {
                AvailabilityStatus.SELECTED
            }
            isInRange(gridItemStartTime, availableHours) -> {
                AvailabilityStatus.AVAILABLE
            }
            isInRange(gridItemStartTime, selection) -> {
                getSelectedStatus(isAvailable)
            }
            else -> {
                getAvailabilityStatus(isAvailable)
            }
        }
    }

    /**
     * The range is half-open: 14:00–16:00 contains 15:30 but not 16:00. A null range contains
     * nothing.
     */
    private fun isInRange(dateTime: LocalDateTime, range: Range<LocalDateTime>?): Boolean {
        return if (range == null) {
            false
        } else {
            dateTime.isOnOrAfter(range.start) && dateTime.isBefore(range.end)
        }
    }

    private fun getSelectedStatus(isAvailable: Boolean): AvailabilityStatus {
        return if (isAvailable) {
            AvailabilityStatus.SELECTED
        } else {
            AvailabilityStatus.CONFLICTED
        }
    }

    private fun getAvailabilityStatus(isAvailable: Boolean): AvailabilityStatus {
        return if (isAvailable) {
            AvailabilityStatus.AVAILABLE
        } else {
            AvailabilityStatus.UNAVAILABLE
        }
    }
}
