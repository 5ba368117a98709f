/*
 * Holds a serializable, immutable set of search inputs: a location, separate start and end times
 * for round-trip and one-way searches, a single browse-by-day start, the service type, a vehicle
 * filter, a flexibility flag, a tracking source and an account id. The startTime and endTime
 * properties pick which stored times apply from the service type and flexibility flag, so callers
 * read them rather than the raw fields. Each copyWith helper returns a new instance with one field
 * replaced.
 */
package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.events.search.SearchTrackingSource
import com.dranoza.dranoza.events.search.SearchTrackingSource.AUTO_SEARCH
import com.dranoza.dranoza.model.ALL_VEHICLE_TYPES
import com.dranoza.dranoza.model.NamedLocation
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.model.ServiceType.FLOATING
import com.dranoza.dranoza.model.ServiceType.ONE_WAY
import com.dranoza.dranoza.model.ServiceType.ROUND_TRIP
import com.dranoza.dranoza.model.ServiceType.UNSPECIFIED
import com.dranoza.dranoza.model.VehicleFilter
import java.io.Serializable
import org.joda.time.LocalDateTime

data class SearchCriteria(
    val searchLocation: SearchLocation                  = NamedLocation.NULL_LOCATION,
    val roundTripStart: LocalDateTime?                  = null,
    val roundTripEnd:   LocalDateTime?                  = null,
    val oneWayStart:    LocalDateTime?                  = null,
    val oneWayEnd:      LocalDateTime?                  = null,
    val bbdStart:       LocalDateTime?                   = null,
    val serviceType:    ServiceType                     = UNSPECIFIED,
    val vehicleFilter:  VehicleFilter                   = ALL_VEHICLE_TYPES,
    val isFlexible:     Boolean                         = false,
    val searchTrackingSource: SearchTrackingSource      = AUTO_SEARCH,
    val accountId: String                               = ""
) : Serializable {

    fun isRoundTrip() = serviceType == ROUND_TRIP
    fun isOneWay() = serviceType == ONE_WAY
    fun isFloating() = serviceType == FLOATING

    /**
     * Flexible round trips count as browse-by-day, so this selects only round trips outside that
     * mode.
     */
    fun isRoundTripNotFlexible() = serviceType == ROUND_TRIP && !isFlexible

    val startTime: LocalDateTime?
        get() {
            return when {
                // Browse-by-day is checked first because it is also a round trip; in the other
                // order, roundTripStart would win.
                isBrowseByDay() -> bbdStart
                isRoundTrip()   -> roundTripStart
                isOneWay()      -> oneWayStart
                else            -> null
            }
        }

    val endTime: LocalDateTime?
        get() {
            return when {
                // In browse-by-day mode the end is a fixed two hours after bbdStart, so a start of
                // 10:00 gives 12:00, and a null bbdStart gives null.
                isBrowseByDay() -> bbdStart?.plusHours(2)
                isRoundTrip()   -> roundTripEnd
                isOneWay()      -> oneWayEnd
                else            -> null
            }
        }

    fun isBrowseByDay() = isFlexible && isRoundTrip()

    fun copyWithType(serviceType: ServiceType) = copy(serviceType = serviceType)

    fun copyWithLocation(searchLocation: SearchLocation) = copy(searchLocation = searchLocation)

    fun copyWithSearchSource(searchTrackingSource: SearchTrackingSource) = copy(searchTrackingSource = searchTrackingSource)

    fun copyWithAccountId(accountId: String) = copy(accountId = accountId)
}
