/*
 * Builds the one-line search bar summary: a date and time range, or the current-time string when
 * the criteria carry no dates, followed by a bullet and the location text. The start part shows
 * the day and, outside browse-by-day, a time. The end part is added only outside browse-by-day,
 * and it repeats date and year only when it falls on a different day. The start time drops its
 * AM/PM when start and end share a day and a side of midday, leaving the end's marker to cover
 * both.
 */
package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.R
import com.dranoza.dranoza.ui.search.SearchCriteria
import org.joda.time.LocalDateTime

fun getFormattedSearchBarText(searchCriteria: SearchCriteria, timeHelper: TimeHelper, resourceHelper: ResourceHelper): String {
    val startTime = searchCriteria.startTime
    val endTime = searchCriteria.endTime
    val searchLocation = searchCriteria.searchLocation.displayText
    val stringBuilder = StringBuilder()

    if (hasNoDates(startTime, endTime)) {
        stringBuilder.append(resourceHelper.getString(R.string.current_time))
    } else {
        val data = Data(startTime!!, endTime!!, searchCriteria, timeHelper, resourceHelper)
        appendStartDateTime(stringBuilder, data)
        // In browse-by-day mode only the start day is shown, with no time and no end.
        if (!searchCriteria.isBrowseByDay()) {
            stringBuilder.append(" - ")
            appendEndDateTime(stringBuilder, data)
        }
    }

    // U+2022 is a bullet separator; the location is appended in every case, including the
    // current-time one.
    return stringBuilder.append(" \u2022 ").append(searchLocation).toString()
}

private fun appendStartDateTime(builder: StringBuilder, data: Data) {
    val start = data.start
    val timeHelper = data.timeHelper
    val resourceHelper = data.resourceHelper
    val searchCriteria = data.searchCriteria

    start?.apply {
        builder.append(getTodayOrShortDate(timeHelper, resourceHelper))
        getYear(this, timeHelper).apply {
            if (isNotEmpty()) {
                builder.append(", ").append(this)
            }
        }

        if (!searchCriteria.isBrowseByDay()) {
            builder.append(", ")
            when {
                // Noon gets its own string; whole hours use the short time format and other times
                // use the full one.
                this.isMidday() -> builder.appendNoon(data.resourceHelper)
                this.isOnAnHour() -> builder.append(timeHelper.formatShortTime(this).showAmPmForStartTime(data))
                else -> builder.append(timeHelper.formatTime(
                    this.toLocalTime()).showAmPmForStartTime(data))
            }
        }
    }
}

private fun appendEndDateTime(builder: StringBuilder, data: Data) {
    val start = data.start
    val end = data.end
    val timeHelper = data.timeHelper

    end?.apply {
        // The end's date and year are printed only when it falls on a different day than the
        // start, as in an overnight range; a same-day end shows its time alone.
        if (datesAreNotTheSame(start, this)) {
            builder.append(timeHelper.formatShortDate(this.toLocalDate()))
                .append(", ")
        }
        if (datesAreNotTheSame(start, this)) {
            getYear(this, timeHelper).apply {
                if (isNotEmpty()) {
                    builder.append(this).append(", ")
                }
            }
        }
        if (this.isMidday()) {
            builder.appendNoon(data.resourceHelper)
        } else if (this.isOnAnHour()) {
            builder.append(timeHelper.formatShortTime(this).capitaliseAmAndPm())
        } else {
            builder.append(timeHelper.formatTime(this.toLocalTime()).capitaliseAmAndPm())
        }
    }
}

private fun StringBuilder.appendNoon(helper: ResourceHelper): StringBuilder {
    return this.append(helper.getString(R.string.noon))
}

private fun getYear(time: LocalDateTime, helper: TimeHelper): String {
    if (!helper.isThisYear(time)) {
        return time.year.toString()
    }
    return ""
}

/**
 * Keeps the AM/PM marker on the start time when the range needs it to be read: different days, an
 * end at noon (shown as the noon string), opposite sides of midday, or browse-by-day. Otherwise,
 * as with 9:30 to 11:00 on one day, the start loses its marker and the end's marker covers both.
 */
private fun String.showAmPmForStartTime(data: Data): String {
    if (datesAreNotTheSame(data.start, data.end) || data.end.isMidday()
        || timesAreOnOppositeSideOfMidday(data) || data.searchCriteria.isBrowseByDay()) {
        return this.capitaliseAmAndPm()
    }

    return this.removeAmAndPm()
}

private fun areNotBothTimesAfterMidday(data: Data): Boolean {
    return data.start.isAfterMidday() xor data.end.isAfterMidday()
}

private fun areNotBothTimesBeforeMidday(data: Data): Boolean {
    return data.start.isBeforeMidday() xor data.end.isBeforeMidday()
}

/**
 * Both xors must hold. A start of 10:00 and an end of 14:00 make both xors true, so the result is
 * true; 09:00 and 11:00 make the before-xor false, so the result is false.
 */
private fun timesAreOnOppositeSideOfMidday(data: Data): Boolean =
    areNotBothTimesAfterMidday(data) && areNotBothTimesBeforeMidday(data)

private fun datesAreNotTheSame(time: LocalDateTime, time1: LocalDateTime): Boolean {
    return time.isNotTheSameDateAs(time1)
}

private fun hasNoDates(time: LocalDateTime?, time1: LocalDateTime?): Boolean {
    return time == null && time1 == null
}
