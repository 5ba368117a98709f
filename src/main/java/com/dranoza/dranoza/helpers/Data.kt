/*
 * Immutable value bundling a start and end time, the search criteria and two helper objects.
 */
package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.ui.search.SearchCriteria
import org.joda.time.LocalDateTime

data class Data(
        val start: LocalDateTime,
        val end: LocalDateTime,
        val searchCriteria: SearchCriteria,
        val timeHelper: TimeHelper,
        val resourceHelper: ResourceHelper)
