/*
 * Holds one availability window read from API JSON and converts it into the app's
 * AvailabilitySegment model, passing all three values straight through.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.AvailabilitySegment
import org.joda.time.DateTime

data class ApiAvailabilitySegment(
        @SerializedName("fromDate")val fromDate: DateTime,
        @SerializedName("toDate")val toDate: DateTime,
        @SerializedName("available")val available: Boolean = false
) {

    fun createAvailabilitySegment(): AvailabilitySegment {
        return AvailabilitySegment(fromDate, toDate, available)
    }
}
