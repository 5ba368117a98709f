/*
 * Turns availability segments into a flat list of booleans, one per 30-minute block, counted from
 * the first segment's start. It then answers whether a requested LocalDateTime range is free by
 * stepping a clock through the blocks from startDateTime. Only the start time of each block is
 * tested, with half-open isBetween. A second check skips blocks inside an existing booking, so
 * that booking's own time never blocks the request.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Period
import org.joda.time.PeriodType

class VehicleAvailability(
    segments: List<AvailabilitySegment>,
    val isInUnknownState: Boolean = false
) : Serializable {

    companion object VehicleAvailabilities {
        const val AVAILABILITY_BLOCK_MINUTES = 30
        /**
         * Thirty minutes, kept as a minutes-only period so adding it never carries into hours.
         */
        val AVAILABILITY_BLOCK_PERIOD = Period(Minutes.minutes(AVAILABILITY_BLOCK_MINUTES), PeriodType.minutes())

        /**
         * The availability has one available segment from midnight to the next midnight, usually
         * 48 blocks. On a daylight-saving change day, plusDays gives 23 or 25 hours, so 46 or 50
         * blocks.
         */
        fun createWholeDayAvailabilityFor(startDateTime: DateTime): VehicleAvailability {
            val startOfDay = startDateTime.withTimeAtStartOfDay()
            val endOfDay = startOfDay.plusDays(1)
            val wholeDay = listOf(AvailabilitySegment(startOfDay, endOfDay, true))
            return VehicleAvailability(wholeDay)
        }
    }

    // The start date of the vehicle's availability blocks
    val startDateTime: DateTime = if (!segments.isEmpty()) segments[0].fromDate else DateTime.now()

    // Vehicle's availability split into blocks, where each true/false in the List represents AVAILABILITY_BLOCK_MINUTES of time
    private val availabilities = availabilityBlocksFromSegments(segments)

    /**
     * Empty segments leave startDateTime at the current time with no blocks, so any range starting
     * then or later passes.
     */
    fun isAvailable(range: Range<LocalDateTime>): Boolean {
        if (range.start.isBefore(startDateTime.toLocalDateTime())) return false

        var currentTime = startDateTime.toLocalDateTime()

        availabilities.forEach {
            // Only a block's start instant counts. For a range of 10:15–11:00 with blocks at 10:00
            // and 10:30, only 10:30 is tested, and times beyond the last block are never examined.
            if (!it && currentTime.isBetween(range.start, range.end))
                return false

            currentTime = currentTime.plus(AVAILABILITY_BLOCK_PERIOD)
        }
        return true
    }

    fun isAvailable(range: Range<LocalDateTime>, existingBooking: Range<LocalDateTime>): Boolean {
        if (range.start.isBefore(startDateTime.toLocalDateTime())) return false

        var currentTime = startDateTime.toLocalDateTime()

        availabilities.forEach {
            // Refuses only when a block is outside the existing booking and also unavailable
            // inside the wanted range.
            if (blockIsNotAvailable(currentTime, existingBooking, it, range))
                return false

            currentTime = currentTime.plus(AVAILABILITY_BLOCK_PERIOD)
        }
        return true
    }

    private fun blockIsNotAvailable(
        currentTime: LocalDateTime,
        existingBooking: Range<LocalDateTime>,
        it: Boolean,
        range: Range<LocalDateTime>
    ) = wantedBlockIsNotInExistingBooking(currentTime, existingBooking) && wantedBlockIsUnavailable(it, currentTime, range)

    private fun wantedBlockIsUnavailable(it: Boolean, currentTime: LocalDateTime, range: Range<LocalDateTime>) =
        !it && currentTime.isBetween(range.start, range.end)

    private fun wantedBlockIsNotInExistingBooking(currentTime: LocalDateTime, existingBooking: Range<LocalDateTime>) =
        !currentTime.isBetween(existingBooking.start, existingBooking.end)

    fun isAvailable(i: Int): Boolean {
        return availabilities[i]
    }

    fun size(): Int {
        return availabilities.size
    }

    fun get(i: Int): Boolean {
        return availabilities[i]
    }

    /**
     * Each segment adds blocks while its toDate is still after the running time, which carries
     * over between segments. Later segments' start dates are never read. For example, 10:00–11:00
     * true then 11:00–11:45 false gives true,true,false,false.
     */
    private fun availabilityBlocksFromSegments(list: List<AvailabilitySegment>): List<Boolean> {
        var currentDate = startDateTime
        val result: MutableList<Boolean> = ArrayList()
        for (segment in list) {
            while (segment.toDate.isAfter(currentDate)) {
                result.add(segment.isAvailable)
                currentDate = currentDate.plus(AVAILABILITY_BLOCK_PERIOD)
            }
        }
        return result
    }
}
