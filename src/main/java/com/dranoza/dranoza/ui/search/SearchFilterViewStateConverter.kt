/*
 * Turns a SearchCriteria and the offered service types into a SearchFilterViewState. convert
 * builds display strings through the date/time helpers and ResourceHelper, and uses the criteria's
 * trip-mode checks to decide which controls are shown and which can be edited. The two private
 * text builders share canUseTodayForText, which decides when the default start-date string
 * replaces a short date.
 */
package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.ResourceHelper
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.helpers.asFriendlyTime
import com.dranoza.dranoza.helpers.asShortDate
import com.dranoza.dranoza.helpers.isSameDate
import com.dranoza.dranoza.helpers.isToday
import com.dranoza.dranoza.model.ServiceType
import javax.inject.Inject
import org.joda.time.LocalDateTime

class SearchFilterViewStateConverter @Inject constructor(
    val timeHelper: TimeHelper,
    val resourceHelper: ResourceHelper
) {

    fun convert(
        searchCriteria: SearchCriteria,
        availableServiceTypes: List<ServiceType>
    ): SearchFilterViewState {


        // A vehicle filter without a display name falls back to the all-car-types string.
        val vehicleFilter =
            searchCriteria.vehicleFilter.displayName ?: resourceHelper.getString(R.string.all_car_types)

        val startDateText = getStartText(searchCriteria.startTime, searchCriteria.endTime)
        // A missing start time falls back to the default start-time string, while a missing end
        // time below yields an empty string instead.
        val startTimeText = searchCriteria.startTime?.asFriendlyTime(timeHelper) ?:
            resourceHelper.getString(R.string.default_search_start_time)

        val endDateText = getEndText(searchCriteria.startTime, searchCriteria.endTime)
        val endTimeText = searchCriteria.endTime?.asFriendlyTime(timeHelper) ?: ""

        // Round trips always show the start date; start time and both end fields appear only for a
        // non-flexible round trip or a one-way search, so a flexible round trip hides them.
        val startDateVisible = searchCriteria.isRoundTrip() || searchCriteria.isOneWay()
        val startTimeVisible = searchCriteria.isRoundTripNotFlexible() || searchCriteria.isOneWay()
        val endDateVisible = searchCriteria.isRoundTripNotFlexible() || searchCriteria.isOneWay()
        val endTimeVisible = searchCriteria.isRoundTripNotFlexible() || searchCriteria.isOneWay()
        val browseByDayVisible = searchCriteria.isRoundTrip()
        val vehicleFilterVisible = searchCriteria.isRoundTrip()

        // Start date and time can be edited only on round trips; every other mode shows them
        // locked.
        val startDateIsEditable = searchCriteria.isRoundTrip()
        val startTimeIsEditable = searchCriteria.isRoundTrip()

        // Round-trip searches keep the green button, and every other mode gets flex_blue.
        val buttonColor = if (searchCriteria.isRoundTrip()) {
            R.color.medium_green
        } else {
            R.color.flex_blue
        }


        // The service selector shows only when more than one type is offered, so an empty or
        // single-entry list hides it. browseByDay mirrors the criteria's flexible flag.
        return SearchFilterViewState(
            locationText = searchCriteria.searchLocation.displayText,
            serviceTypesAvailable = availableServiceTypes,
            carTypeText = vehicleFilter,
            browseByDay = searchCriteria.isFlexible,
            selectedServiceType = searchCriteria.serviceType,
            serviceSelectorVisible = availableServiceTypes.size > 1,
            startDateTime = searchCriteria.startTime,
            endDateTime = searchCriteria.endTime,
            startDateText = startDateText,
            startTimeText = startTimeText,
            endDateText = endDateText,
            endTimeText = endTimeText,
            startDateVisible = startDateVisible,
            startTimeVisible = startTimeVisible,
            endDateVisible = endDateVisible,
            endTimeVisible = endTimeVisible,
            browseByDayVisible = browseByDayVisible,
            vehicleFilterVisible = vehicleFilterVisible,
            startDateEditable = startDateIsEditable,
            startTimeEditable = startTimeIsEditable,
            searchButtonColor = buttonColor
        )
    }

    /**
     * A missing start, or a start that is today and on the same day as a given end, shows the
     * default start-date string; otherwise it shows the short date. Example: a start of today with
     * an end of tomorrow fails the same-day check and gives today's short date.
     */
    private fun getStartText(startDateTime: LocalDateTime?, endDateTime: LocalDateTime?): String {
        return when {
            startDateTime == null -> resourceHelper.getString(R.string.default_search_start_date)
            startDateTime.canUseTodayForText(endDateTime, true, timeHelper) ->
                resourceHelper.getString(R.string.default_search_start_date)
            else -> startDateTime.asShortDate(timeHelper)
        }
    }

    /**
     * Mirrors getStartText with the roles swapped, except that a missing end gives an empty
     * string. An end that is today, with a start also today, reuses the default start-date string.
     */
    private fun getEndText(startDateTime: LocalDateTime?, endDateTime: LocalDateTime?): String {
        return when {
            endDateTime == null -> ""
            endDateTime.canUseTodayForText(startDateTime, false, timeHelper) ->
                resourceHelper.getString(R.string.default_search_start_date)
            else -> endDateTime.asShortDate(timeHelper)
        }
    }

    // The date may be shown as "today" when it is today and, if another date is given, falls on the same day
    private fun LocalDateTime.canUseTodayForText(otherDate: LocalDateTime?, defaultValue: Boolean, timeHelper: TimeHelper):
            Boolean {
        // With no other date only the today check applies, so any time on today's date qualifies.
        return when (otherDate) {
            null -> timeHelper.isToday(this)
            else -> isSameDate(otherDate) && isToday(timeHelper)
        }
    }

}
