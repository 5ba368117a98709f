/*
 * An immutable snapshot of everything the reservation-update screen shows, replaced by a new copy
 * for each change. String fields default to empty, and vehicle and trip times are read from the
 * trip on demand.
 */
package com.dranoza.dranoza.ui.book.update

import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.model.Range
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.model.Vehicle
import com.dranoza.dranoza.model.VehicleAvailability

import org.joda.time.LocalDateTime

data class UpdateReservationViewState(
    val isLoading: Boolean,
    val availability: VehicleAvailability?,
    val isConfirmAllowed: Boolean,
    val originalCost: String = "",
    val change: String = "",
    val updatedCost: String = "",
    val start: org.joda.time.DateTime?,
    val end: org.joda.time.DateTime?,
    val isLocationVisible: Boolean,
    val pickUpAddress: String = "",
    val dropOffAddress: String = "",
    val isOneWay: Boolean,
    val isStartEditable: Boolean,
    val policyMessage: String = "",
    val policyUrl: String = "",
    val hasPolicyMessage: Boolean,
    val memo: String = "",
    val isChangeCostsUnavailable: Boolean,
    val isOriginalCostUnavailable: Boolean,
    val trip: Trip?,
    val billingOption: BillingOption?,
    val isGridScrolled: Boolean,
    val hasConflicts: Boolean
) {
    /**
     * Each bound is null when trip is null or any call in its chain returns null, so the range can
     * be open at either end.
     */
    fun getTripLocalTimes(): Range<LocalDateTime?> {
        val startTime = trip?.startTime()?.get()?.toLocalDateTime()
        val endTime = trip?.endTime()?.get()?.toLocalDateTime()

        return Range(startTime, endTime)
    }

    /**
     * Null when there is no trip.
     */
    fun getVehicle(): Vehicle? = trip?.vehicle()
}
