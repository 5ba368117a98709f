package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException
import java.util.TimeZone
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Minimum durations in minutes: 30 for one way and 60 for round trip.
 */
const val ONE_WAY_MINIMUM_DURATION_MINUTES = 30

const val ROUND_TRIP_MINIMUM_DURATION_MINUTES = 60

/**
 * Clock-dependent values are read fresh on every access, and the device 12/24-hour setting is
 * checked at each format call, so changes take effect without recreating this singleton.
 */
@Singleton
class TimeHelper @Inject constructor(
    private val timeHelperBridge: TimeHelperBridge,
    private val timesStrings: TimesStrings,
    private val schedulerFactory: SchedulerFactory
) {

    companion object {
        private const val THIRTY_MINUTES = 30
        private val FRIENDLY_TIME_FORMAT_24_HOUR = DateTimeFormat.forPattern("HH:mm")
        private val FRIENDLY_TIME_FORMAT_12_HOUR = DateTimeFormat.forPattern("h:mm a")
        private val FRIENDLY_DAY_TIME_FORMAT_24_HOUR = DateTimeFormat.forPattern("MMM d, HH:mm")
        private val FRIENDLY_DAY_TIME_FORMAT_12_HOUR = DateTimeFormat.forPattern("MMM d, h:mm a")
        private val FRIENDLY_MONTH_DAY_FORMAT = DateTimeFormat.forPattern("MMMM d")
        private val SHORT_DAY_FORMAT = DateTimeFormat.forPattern("MMM d")
        private val HOUR_FORMAT_12_HOUR = DateTimeFormat.forPattern("h a")
        /**
         * "kk" is the 1-24 clock hour, so midnight prints as "24:00" rather than "00:00"; the "kk"
         * pattern below does the same.
         */
        private val HOUR_FORMAT_24_HOUR = DateTimeFormat.forPattern("kk:00")
        private val DATE_WITHOUT_YEAR_FORMAT = DateTimeFormat.forPattern("E MMM d")
        private val MOB_3425_HOUR_FORMAT_12_HOUR = DateTimeFormat.forPattern("ha")
        private val MOB_3425_HOUR_FORMAT_24_HOUR = DateTimeFormat.forPattern("kk")
    }

    /**
     * Built lazily on first use. The labels are read from timesStrings once and kept for the life
     * of this singleton.
     */
    private val periodFormatter by lazy { createFriendlyPeriodFormatter() }
    private val symbolsPeriodFormatter by lazy { createShortFriendlyPeriodFormatter() }

    val currentLocalDateTime: LocalDateTime
        get() = LocalDateTime.now()

    val currentLocalDate: LocalDate
        get() = currentLocalDateTime.toLocalDate()

    val currentDateTime: DateTime
        get() = DateTime.now(DateTimeZone.getDefault())

    val currentInstant: Instant
        get() = Instant.now()

    val mostRecentLocalHalfHour: LocalDateTime
        get() = truncateToHalfHour(currentLocalDateTime)

    val mostRecentHalfHour: DateTime
        get() = truncateToHalfHour(currentDateTime)

    val localDateYesterday: LocalDate
        get() {
            // "Yesterday" is the previous calendar date, so at 00:10 it is already the prior date
            // even though only minutes have passed.
            val twentyFourHoursAgo = currentLocalDateTime
            return twentyFourHoursAgo.toLocalDate().minusDays(1)
        }

    val secondsUntilNextMinute: Int
        get() = 60 - currentLocalDateTime.secondOfMinute

    private val mob3425HourFormatter: DateTimeFormatter
        get() {
            if (timeHelperBridge.isDevice24HourFormat) {
                return MOB_3425_HOUR_FORMAT_24_HOUR
            }
            return MOB_3425_HOUR_FORMAT_12_HOUR
        }

    private val hourFormatter: DateTimeFormatter
        get() {
            if (timeHelperBridge.isDevice24HourFormat) {
                return HOUR_FORMAT_24_HOUR
            }
            return HOUR_FORMAT_12_HOUR
        }

    private val friendlyDayTimeFormat: DateTimeFormatter
        get() {
            if (timeHelperBridge.isDevice24HourFormat) {
                return FRIENDLY_DAY_TIME_FORMAT_24_HOUR
            }
            return FRIENDLY_DAY_TIME_FORMAT_12_HOUR
        }

    private val friendlyTimeFormat: DateTimeFormatter
        get() {
            if (timeHelperBridge.isDevice24HourFormat) {
                return FRIENDLY_TIME_FORMAT_24_HOUR
            }
            return FRIENDLY_TIME_FORMAT_12_HOUR
        }

    fun formatDateForBrowseByDay(date: LocalDateTime): String {
        return FRIENDLY_MONTH_DAY_FORMAT.print(date)
    }

    fun friendlyFormatStartEndTime(startDate: LocalDateTime, endDate: LocalDateTime): String {
        return friendlyDayTimeFormat.print(startDate) + " - " + friendlyFormatEndTime(startDate, endDate)
    }

    fun friendlyDayTimeFormat(dateTime: LocalDateTime): String {
        return friendlyDayTimeFormat.print(dateTime)
    }

    fun friendlyTimeFormat(time: LocalDateTime): String {
        return friendlyTimeFormat.print(time)
    }

    fun friendlyFormatEndTime(start: DateTime, end: DateTime): String {
        val startTime = start.toLocalDateTime()
        val endTime = end.toLocalDateTime()
        return friendlyFormatEndTime(startTime, endTime)
    }

    fun friendlyFormatStartEndTime(start: DateTime, end: DateTime): String {
        val startTime = start.toLocalDateTime()
        val endTime = end.toLocalDateTime()
        return friendlyFormatStartEndTime(startTime, endTime)
    }

    fun formatTime(time: LocalTime): String {
        // UTC is used on both sides, so the printed hour and minute are the LocalTime's own fields
        // and not shifted by the device zone.
        val date = time.toDateTimeToday(DateTimeZone.UTC).toDate()
        val simpleDateFormat = timeHelperBridge.deviceTimeFormat
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(date)
    }

    fun formatShortTime(time: DateTime): String = mob3425HourFormatter.print(time)

    fun formatShortTime(time: LocalDateTime): String = hourFormatter.print(time)

    fun truncateToHalfHour(dateTime: LocalDateTime): LocalDateTime {
        // The conversion goes through UTC, which has no DST gaps, so it never fails and the
        // wall-clock fields come back unchanged whatever the default zone is.
        return truncateToHalfHour(dateTime.toDateTime(DateTimeZone.UTC)).toLocalDateTime()
    }

    fun formatShortDate(date: LocalDate): String {
        return SHORT_DAY_FORMAT.print(date)
    }

    fun formatShortDateISO(isoDate: String): String {
        val date = ISODateTimeFormat.dateTimeParser().parseLocalDate(isoDate)
        return formatShortDate(date)
    }

    fun formatDateWithoutYear(date: LocalDate): String {
        return DATE_WITHOUT_YEAR_FORMAT.print(date)
    }

    /**
     * @return true if checkDateTime is equal to or after localDateTime, otherwise false.
     */
    fun isEqualOrAfter(checkDateTime: DateTime, localDateTime: DateTime): Boolean {
        return checkDateTime == localDateTime || checkDateTime.isAfter(localDateTime)
    }

    fun isThisYear(checkDateTime: LocalDateTime): Boolean {
        return checkDateTime.year == LocalDateTime.now().year
    }

    fun getFriendlyWalkingTime(walkingTimeInSeconds: Int): String {
        // One extra minute is added to the walking time as a buffer
        val duration = Duration.standardSeconds(walkingTimeInSeconds.toLong()).plus(Duration.standardMinutes(1))
        // PeriodType.time() folds days into hours, and the formatter has no seconds field, so
        // leftover seconds are dropped. For example, 3600 s plus the 1-minute buffer is 61
        // minutes, printed as "1 hour 1 minute" in the short labels.
        return symbolsPeriodFormatter.print(Period(duration).normalizedStandard(PeriodType.time()))
    }

    fun getDurationInMinutes(start: LocalDateTime, end: LocalDateTime): Int {
        // Both ends go through UTC so a DST jump in the device zone does not change the count. For
        // example, 01:00 to 03:00 on a spring-forward night still gives 120 minutes.
        val dateTimeStart = start.toDateTime(DateTimeZone.UTC)
        val dateTimeEnd = end.toDateTime(DateTimeZone.UTC)
        return getDurationInMinutes(dateTimeStart, dateTimeEnd)
    }

    /**
     * @param start
     * @param end
     * @return duration in minutes or 0 if both times are the same.
     */
    fun getDurationInMinutes(start: DateTime, end: DateTime): Int {
        // The result is negative when end is before start. Leftover seconds are truncated, so 89
        // seconds gives 1.
        return Duration(start, end).toStandardMinutes().minutes
    }

    fun formatDurationInHours(pickupDateTime: LocalDateTime, dropoffDateTime: LocalDateTime): String {
        // For example, 90 minutes gives "1.50". String.format uses the default locale, so the
        // decimal separator may be a comma.
        val durationInHours = getDurationInMinutes(pickupDateTime, dropoffDateTime).toFloat() / 60
        return String.format("%.2f", durationInHours)
    }

    /**
     * @param localDateTime the desired trip start date/time
     * @return days in advance the date/time is compared to "now". Returns 0 if it's the same day or negative num if the given day is previous to the current day.
     */
    fun getDaysInAdvance(localDateTime: LocalDateTime): Int {
        // Both sides are calendar dates, so the time of day is ignored. A trip
        // date before today gives a negative count.
        val currentDay = currentLocalDateTime.toLocalDate()
        val tripDay = localDateTime.toLocalDate()
        return Days.daysBetween(currentDay, tripDay).days
    }

    /**
     * Given a timezone and two dates, verifies if those dates do not have issues with DST.
     * Dates can be null and will be considered valid DST.
     *
     * @param zone
     * @param time1
     * @param time2
     * @return true if both dates are valid DST or null, otherwise false.
     */
    fun areTimesNullOrDstValid(zone: DateTimeZone, time1: LocalDateTime?, time2: LocalDateTime?): Boolean {
        // A gap is a local time skipped by a spring-forward shift. Times in a fall-back overlap
        // still count as valid.
        val time1ValidDst = time1 == null || !zone.isLocalDateTimeGap(time1)
        val time2ValidDst = time2 == null || !zone.isLocalDateTimeGap(time2)
        return time1ValidDst && time2ValidDst
    }

    /**
     * Given a time coming from any timezone, check if it's not a gap in the default timezone
     *
     * @param time
     * @return true if time not null and timezone is valid for time, otherwise false.
     */
    fun isTimeDstValid(time: LocalDateTime?): Boolean {
        val zone = DateTimeZone.getDefault()
        return time != null && !zone.isLocalDateTimeGap(time)
    }

    /**
     * Calculates the time between now and the given date.
     *
     * @param endDateTime time difference compared to now.
     * @return Duration between now and the given date or null if the endDate is already in the past
     */
    fun calculateTimeFromNowToDate(endDateTime: DateTime): Duration? {
        val currentDateTime = currentDateTime
        return if (currentDateTime.isAfter(endDateTime)) {
            null
        } else Duration(currentDateTime, endDateTime)
    }

    /**
     * Takes half an hour time and moves it to "nearest" half hour. i.e. 9:10 goes to 9:00, 9:25 goes to 9:30
     *
     * @param dateTime LocalDateTime to truncate
     * @return localDateTime architecture in half hour format
     */
    fun jumpToNearestHalfHour(dateTime: LocalDateTime): LocalDateTime {
        var updatedDateTime = dateTime
        // Minutes 15-29 and 45-59 round up, the rest round down. For example, 9:14 gives 9:00,
        // 9:15 gives 9:30, 9:44 gives 9:30 and 9:45 gives 10:00.
        if (updatedDateTime.minuteOfHour % THIRTY_MINUTES >= 15) {
            updatedDateTime = jumpToNextHalfHour(updatedDateTime)
        } else {
            updatedDateTime = truncateToHalfHour(updatedDateTime)
        }
        return updatedDateTime
    }

    /**
     * Takes half an hour time and extends it to the next half hour. i.e. 9:10 goes to 9:30 and 9:30 goes to 10:00
     *
     * @param dateTime LocalDateTime to extend / jump
     * @return localDateTime architecture in half hour format
     */
    fun jumpToNextHalfHour(dateTime: LocalDateTime): LocalDateTime {
        // An exact half hour still advances, so 9:00 gives 9:30. Adding an hour at 23:30 or later
        // rolls over into the next day.
        val baseHalfHour = dateTime.minuteOfHour < THIRTY_MINUTES
        return dateTime.plusHours(if (baseHalfHour) 0 else 1)
            .withMinuteOfHour(if (baseHalfHour) THIRTY_MINUTES else 0)
            .withSecondOfMinute(0).withMillisOfSecond(0)
    }

    fun haveSameDate(someDateTime: LocalDateTime, anotherDateTime: LocalDateTime): Boolean {
        return someDateTime.toLocalDate() == anotherDateTime.toLocalDate()
    }

    @Throws(InvalidInstantiationException::class)
    fun getTimeZoneForId(timezoneId: String): DateTimeZone {
        try {
            // forID throws IllegalArgumentException for an unknown id. It is rethrown as the
            // checked InvalidInstantiationException.
            return DateTimeZone.forID(timezoneId)
        } catch (e: IllegalArgumentException) {
            throw InvalidInstantiationException(e)
        }

    }

    fun isToday(localDateTime: LocalDateTime): Boolean {
        return haveSameDate(localDateTime, currentLocalDateTime)
    }

    fun isTomorrow(localDateTime: LocalDateTime): Boolean {
        return haveSameDate(localDateTime, currentLocalDateTime.plusDays(1))
    }

    /**
     * Schedules a runnable to be executed at a specific date and time.
     *
     * It's important to note that this method only arranges the block to be executed
     * but it doesn't guarantee the block will be executed exactly at the given time
     * but as close as possible.
     *
     * @param localDateTime date and time of execution
     * @param block         the runnable to execute
     * @return the future task scheduled. It is useful to save the future in order to
     * cancel it later if the UI disappears of the screen.
     */
    fun scheduleAt(localDateTime: LocalDateTime, block: Runnable): ScheduledFuture<*> {
        // The delay is in whole seconds. A past time gives a negative delay, which the executor
        // treats as "run immediately".
        return schedulerFactory.scheduledThreadPool
            .schedule(block, secondsUntil(localDateTime), TimeUnit.SECONDS)
    }

    fun getLocalDateTime(time: DateTime?): LocalDateTime? {
        return time?.toLocalDateTime()
    }

    /**
     * Returns and input time as formatted string
     * (e.g. "2 minutes").
     *
     * @param dateTime the time to compare to
     * @param from the time to count from
     * @return String representation of how much time is left until dateTime
     */
    fun formatTimeUntil(dateTime: DateTime, from: Instant): String {
        val timeLeft = if (from.isBefore(dateTime)) {
            // One minute is added so a partial minute rounds up. For example, 2m30s left becomes
            // 3m30s and prints as "3 minutes", since seconds are not printed. When from is equal
            // to or after dateTime, the zero string is returned instead.
            formatFriendlyDuration(Duration(from, dateTime.plusMinutes(1)))
        } else {
            timesStrings.zeroTime()
        }

        return timeLeft
    }

    /**
     * Formats the end time relative to the start date
     *
     * @param startDate
     * @param endDate
     * @return String representation of the end time with format "MMM d, HH:mm" if the end time isn't the same day
     * or "HH:mm" if the end time is on the same day.
     */
    fun friendlyFormatEndTime(startDate: LocalDateTime, endDate: LocalDateTime): String {
        val timeFormatter: DateTimeFormatter
        // Only the calendar dates are compared. For example, 23:00 to 01:00 the next day prints
        // the end with its date.
        if (startDate.toLocalDate() == endDate.toLocalDate()) {
            timeFormatter = friendlyTimeFormat
        } else {
            timeFormatter = friendlyDayTimeFormat
        }
        return timeFormatter.print(endDate)
    }

    /**
     * Rounds a DateTime down to the half hour and removes seconds and millis
     *
     * @param dateTime
     * @return dateTime with 0 or 30 minutes and 0 seconds
     */
    fun truncateToHalfHour(dateTime: DateTime): DateTime {
        // Seconds and millis are cleared after choosing 0 or 30, so for example 9:59:59.999 gives
        // 9:30:00.000.
        val halfHourDateTime = when (dateTime.minuteOfHour < THIRTY_MINUTES) {
            true -> dateTime.withMinuteOfHour(0)
            false -> dateTime.withMinuteOfHour(THIRTY_MINUTES)
        }

        return halfHourDateTime.withSecondOfMinute(0)
            .withMillisOfSecond(0)
    }

    /**
     * Calculates a new DateTime based on a passed date and time
     *
     * @param localDate
     * @param localTime
     * @return DateTime with the passed date combined with the passed time
     */
    fun calculateDateWithCurrentTime(localDate: LocalDate, localTime: LocalTime): DateTime {
        return localDate.toDateTime(localTime, DateTimeZone.getDefault())
    }

    /**
     * Format a duration in a friendly format like "2 days 5 hours".
     * If the duration is very short i.e. "some seconds", the result will be "0 minutes"
     *
     * @param duration
     * @return friendly duration format "2 days 5 hours"
     */
    fun formatFriendlyDuration(duration: Duration): String {
        return periodFormatter.print(Period(duration).normalizedStandard(PeriodType.dayTime()))
    }

    /**
     * The != operator is equivalent to calling equals() for objects, and either reference
     * or primitive comparison if applicable.
     *
     * @param oldDate
     * @param newDate
     * @return true if newDate has change compared to oldDate, otherwise they are equals and it will return false.
     */
    fun hasChanged(oldDate: LocalDateTime?, newDate: LocalDateTime?): Boolean {
        return oldDate != newDate
    }

    /**
     * @return how many seconds are left until the given time.
     */
    private fun secondsUntil(time: LocalDateTime): Long {
        // The result is negative when the time is already past. Fractions of a second are dropped.
        return Seconds.secondsBetween(currentLocalDateTime, time).seconds.toLong()
    }

    // Days, hours and minutes with singular and plural labels
    private fun createFriendlyPeriodFormatter(): PeriodFormatter {
        return PeriodFormatterBuilder()
            .appendDays()
            .appendSuffix(" " + timesStrings.singularDay(), " " + timesStrings.pluralDays())
            .appendSeparator(" ")
            .appendHours()
            .appendSuffix(" " + timesStrings.singularHour(), " " + timesStrings.pluralHours())
            .appendSeparator(" ")
            .appendMinutes()
            .appendSuffix(" " + timesStrings.singularMinute(), " " + timesStrings.pluralMinutes())
            .toFormatter()
    }

    // Hours and minutes with short labels
    private fun createShortFriendlyPeriodFormatter(): PeriodFormatter {
        return PeriodFormatterBuilder()
            .appendHours()
            .appendSuffix(" " + timesStrings.shortHours())
            .appendSeparator(" ")
            .appendMinutes()
            .appendSuffix(" " + timesStrings.shortMinutes())
            .toFormatter()
    }

    /**
     * @return how many seconds have passed since the given instance.
     */
    fun secondsSince(instant: Instant): Long {
        // The result is negative when the instant is in the future.
        return Seconds.secondsBetween(instant, currentDateTime).seconds.toLong()
    }

    /**
     * Takes a float number of hours where 0.0 = 00:00, 17.5 = 17:30 and 9.0 = 09:00.
     * Returns the minutes as integer.
     *
     * @param f The float from where the minutes are pulled from
     * @return the minutes as integer, i.e. 9.0 hours => 0 minutes and 17.5 hours => 30 minutes.
     */
    fun getMinutes(f: Float): Int {
        // toInt truncates toward zero. For example, 9.75 gives 45 and -1.5 gives -30.
        val minutes = 60 * (f - f.toInt())
        return minutes.toInt()
    }
}
