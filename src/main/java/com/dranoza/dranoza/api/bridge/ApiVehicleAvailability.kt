/*
 * Holds a vehicle's availability as returned by the API, keyed by vehicle id, and exposes its
 * segments through the shared getAvailabilitySegments extension.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException
import com.dranoza.dranoza.shared.helpers.Validator

data class ApiVehicleAvailability(
    @SerializedName("vehicleId")
    val vehicleId: String?,
    @SerializedName("availability")
    val apiAvailabilitySegments: List<ApiAvailabilitySegment>?
) {
    fun availabilitySegments() = apiAvailabilitySegments.getAvailabilitySegments()

    /**
     * Fails when the availability list is null or empty; vehicleId is not checked.
     */
    @Throws(InvalidInstantiationException::class)
    fun validate() {
        Validator(this)
            .checkForNullOrEmptyCollection(apiAvailabilitySegments, "availability")
    }

}
