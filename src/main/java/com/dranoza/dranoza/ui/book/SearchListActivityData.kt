/*
 * Immutable set of search inputs: a service type, the locations, an optional start and end time,
 * and whether the time is flexible.
 */
package com.dranoza.dranoza.ui.book

import com.dranoza.dranoza.model.NameableLocation
import com.dranoza.dranoza.model.ServiceType
import org.joda.time.LocalDateTime

data class SearchListActivityData (
    val serviceType: ServiceType,
    val locations: List<NameableLocation>,
    val startTime: LocalDateTime?,
    val endTime: LocalDateTime?,
    val timeIsFlexible: Boolean)
