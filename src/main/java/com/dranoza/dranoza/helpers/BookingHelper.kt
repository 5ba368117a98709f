/*
 * Validates and corrects booking start and end times against the current clock from TimeHelper.
 * isStartValid and isEndValid run ordered checks, any of which can reject a time. The clean
 * methods keep a time that passes and otherwise substitute the earliest allowed value. One-way
 * starts must match the next half hour exactly, round-trip starts must be no earlier than the
 * nearest half hour, and ends must come at least the minimum duration after the start.
 */
package com.dranoza.dranoza.helpers

import javax.inject.Inject
import javax.inject.Singleton

import org.joda.time.LocalDateTime

@Singleton
class BookingHelper @Inject constructor(val timeHelper: TimeHelper) {
    /**
     * Null is rejected first, which lets the later checks treat the time as non-null.
     */
    fun isStartValid(time: LocalDateTime?, isOneWay: Boolean): Boolean {
        return when {
            time == null -> false
            isInvalidForDaylightSavingsTime(time) -> false
            startTimeNotEqualToNextHalfHourForOneWay(time, isOneWay) -> false
            startTimeIsBeforeNearestHalfHour(time, isOneWay) -> false
            else -> true
        }
    }

    /**
     * The end is compared only with the start, never with the clock. With a round-trip start of
     * 10:00 the earliest end is 11:00, so 10:45 fails and 11:00 passes.
     */
    fun isEndValid(start: LocalDateTime, time: LocalDateTime?, isOneWay: Boolean): Boolean {
        return when {
            time == null -> false
            // Both the start and the end are checked against daylight saving.
            isInvalidForDaylightSavingsTime(start) -> false
            isInvalidForDaylightSavingsTime(time) -> false
            earliestOneWayEndIsAfterEndTime(start, time, isOneWay) -> false
            earliestEndIsAfterEndTime(start, time, isOneWay) -> false
            else -> true
        }
    }

    fun areTimesValid(time: LocalDateTime?, end: LocalDateTime?, isOneWay: Boolean): Boolean {
        // The !! cannot throw: && evaluates isEndValid only after isStartValid has passed, and
        // that requires a non-null time.
        return isStartValid(time, isOneWay) && isEndValid(time!!, end, isOneWay)
    }

    /**
     * For one-way trips the given time is ignored, and the start is always the next half hour.
     */
    fun cleanStart(time: LocalDateTime?, isOneWay: Boolean): LocalDateTime = when {
        isOneWay -> cleanOneWayStart()
        else -> cleanRoundTripStart(time)
    }

    fun cleanEnd(start: LocalDateTime, time: LocalDateTime?, isOneWay: Boolean): LocalDateTime = when {
        isOneWay -> cleanOneWayEnd(start, time)
        else -> cleanRoundTripEnd(start, time)
    }

    fun cleanRoundTripStart(time: LocalDateTime?): LocalDateTime =
        if (isStartValid(time, false)) time!! else nearestHalfHour()

    fun cleanRoundTripEnd(start: LocalDateTime, time: LocalDateTime?): LocalDateTime =
        if (isEndValid(start, time, false)) time!! else earliestRoundTripEnd(start)

    fun cleanOneWayStart(): LocalDateTime = nextHalfHour()

    fun cleanOneWayEnd(start: LocalDateTime, time: LocalDateTime?): LocalDateTime =
        if (isEndValid(start, time, true)) time!! else earliestOneWayEnd(start)

    /**
     * A null browse time, or one earlier than the nearest half hour, yields the nearest half hour
     * itself. Otherwise the result keeps that half hour's time of day on the browse date, so 14:30
     * today with a browse date two days ahead gives 14:30 on that day.
     */
    fun cleanBrowseByDayStart(browseByDayStartTime: LocalDateTime?): LocalDateTime {
        if (browseByDayStartTime == null || nearestHalfHour().isAfter(browseByDayStartTime)) {
            return nearestHalfHour()
        }
        // Replace nearestHalfHour Date with browseByDayStartDate
        return nearestHalfHour().withDate(browseByDayStartTime.year, browseByDayStartTime.monthOfYear, browseByDayStartTime.dayOfMonth)
    }

    private fun earliestEndIsAfterEndTime(start: LocalDateTime, end: LocalDateTime?, isOneWay: Boolean) =
            isOneWay.not() && earliestRoundTripEnd(start).isAfter(end)

    private fun earliestOneWayEndIsAfterEndTime(start: LocalDateTime, end: LocalDateTime?, isOneWay: Boolean) =
            isOneWay && earliestOneWayEnd(start).isAfter(end)

    private fun startTimeIsBeforeNearestHalfHour(time: LocalDateTime, isOneWay: Boolean) =
            isOneWay.not() && nearestHalfHour().isAfter(time)

    private fun startTimeNotEqualToNextHalfHourForOneWay(time: LocalDateTime, isOneWay: Boolean) =
        isOneWay && nextHalfHour().isEqual(time).not()

    private fun nearestHalfHour() = timeHelper.jumpToNearestHalfHour(timeHelper.currentLocalDateTime)

    /**
     * isStartValid and cleanOneWayStart both take the one-way start from here, so the
     * exact-equality check and the corrected value are derived the same way.
     */
    private fun nextHalfHour(): LocalDateTime = timeHelper.jumpToNextHalfHour(timeHelper.currentLocalDateTime.minusMinutes(1))

    private fun earliestOneWayEnd(time: LocalDateTime): LocalDateTime = time.plusMinutes(MINIMUM_ONE_WAY_DURATION_MINUTES)

    private fun earliestRoundTripEnd(time: LocalDateTime) = time.plusMinutes(MINIMUM_ROUND_TRIP_DURATION_MINUTES)

    private fun isInvalidForDaylightSavingsTime(start: LocalDateTime) =
            timeHelper.isTimeDstValid(start).not()
}
