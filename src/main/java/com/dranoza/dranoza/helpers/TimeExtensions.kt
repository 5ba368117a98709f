/*
 * Helpers for Joda LocalDateTime, Range and Duration: same-date, exact-minute and midday checks,
 * range lengths, scheduling, and am/pm cleanup. Formatting and today checks delegate to the given
 * TimeHelper.
 */
package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.Range

import java.util.concurrent.ScheduledFuture

import org.joda.time.Duration
import org.joda.time.LocalDateTime

fun LocalDateTime.asFriendlyTime(timeHelper: TimeHelper) = timeHelper.friendlyTimeFormat(this)

fun LocalDateTime.asShortDate(timeHelper: TimeHelper) = timeHelper.formatShortDate(this.toLocalDate())

fun LocalDateTime.asShortTime(timeHelper: TimeHelper): String = timeHelper.formatShortTime(this)

fun LocalDateTime.isToday(timeHelper: TimeHelper): Boolean = timeHelper.isToday(this)

fun LocalDateTime.isSameDate(other: LocalDateTime) = this.toLocalDate() == other.toLocalDate()

/**
 * Seconds and millis must also be zero, so 10:00:00.001 is not on an hour.
 */
fun LocalDateTime.isExactMinute(minute: Int) =
    this.millisOfSecond == 0 &&
        this.secondOfMinute == 0 &&
        this.minuteOfHour == minute

fun LocalDateTime.isOnAnHour(): Boolean = isExactMinute(0)

fun LocalDateTime.isOnOrAfter(localDateTime: LocalDateTime) =
    this.isEqual(localDateTime) || this.isAfter(localDateTime)

/**
 * Both ends are converted in the default time zone, so a daylight-saving change inside the range
 * alters the length.
 */
fun Range<LocalDateTime>.duration(): Duration = Duration(start.toDateTime(), end.toDateTime())

/**
 * Only whole hours are counted, so 90 minutes gives 1.
 */
fun Range<LocalDateTime>.hours(): Int = duration().standardHours.toInt()

fun Duration.isLongerThanOrEqualTo(duration: Duration) = this.isLongerThan(duration) || this.isEqual(duration)

/**
 * Only minute, second and millis are compared, not the length: 09:15 to 11:15 passes and 09:15 to
 * 11:45 fails.
 */
fun Range<LocalDateTime>.isWholeNumberOfHours(): Boolean =
    this.start.minuteOfHour == end.minuteOfHour &&
        this.start.secondOfMinute == end.secondOfMinute &&
        this.start.millisOfSecond == end.millisOfSecond

/**
 * When time is null, nothing is scheduled and the result is null.
 */
fun TimeHelper.at(time: LocalDateTime?, block: () -> Unit): ScheduledFuture<*>? {
    return time?.let { scheduleAt(it, Runnable { block() }) }
}

fun LocalDateTime.isMidday() = isEqual(this.midday())

fun LocalDateTime.isAfterMidday() = isAfter(this.midday())

fun LocalDateTime.isBeforeMidday() = isBefore(this.midday())

fun LocalDateTime.isNotTheSameDateAs(anotherDateTime: LocalDateTime) = this.toLocalDate() != anotherDateTime.toLocalDate()

fun LocalDateTime.getTodayOrShortDate(timeHelper: TimeHelper, resourceHelper: ResourceHelper): String {
    return if (isToday(timeHelper)) {
        resourceHelper.getString(R.string.today).capitalize()
    } else {
        timeHelper.formatShortDate(this.toLocalDate())
    }
}

/**
 * Seconds and millis are kept from the input, so 12:00:30 counts as midday.
 */
private fun LocalDateTime.midday() = this.withHourOfDay(12).withMinuteOfHour(0)

val PM_REGEX = Regex("\\bpm\\b|\\bPM\\b")

val AM_REGEX = Regex("\\bam\\b|\\bAM\\b")

/**
 * Word boundaries stop matches inside words, and only all-lower or all-upper forms match, so "Pm"
 * stays.
 */
fun String.removeAmAndPm() = this.replace(PM_REGEX, "").trim().replace(AM_REGEX, "").trim()

fun String.capitaliseAmAndPm() = this.replace(PM_REGEX, "PM").trim().replace(AM_REGEX, "AM").trim()
