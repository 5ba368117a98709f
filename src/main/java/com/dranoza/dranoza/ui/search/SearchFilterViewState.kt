/*
 * Immutable snapshot of everything the search filter screen displays: texts, visibility and
 * editability flags, and the search button color resource. The visibility and editability flags
 * default to true and the button color defaults to medium_green. The start and end times are
 * nullable but have no default, so every caller must pass them.
 */
package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.ServiceType
import org.joda.time.LocalDateTime

data class SearchFilterViewState(
    val locationText: String,
    val serviceTypesAvailable: List<ServiceType> = emptyList(),
    val carTypeText: String = "",
    val browseByDay: Boolean = false,
    val selectedServiceType: ServiceType,
    val serviceSelectorVisible: Boolean = false,
    val startDateTime: LocalDateTime?,
    val endDateTime: LocalDateTime?,
    val startDateText: String = "",
    val startTimeText: String = "",
    val endDateText: String = "",
    val endTimeText: String = "",

    val startDateVisible: Boolean = true,
    val startTimeVisible: Boolean = true,
    val endDateVisible: Boolean = true,
    val endTimeVisible: Boolean = true,
    val browseByDayVisible: Boolean = true,
    val vehicleFilterVisible: Boolean = true,

    val startDateEditable: Boolean = true,
    val startTimeEditable: Boolean = true,

    val searchButtonColor: Int = R.color.medium_green
)
