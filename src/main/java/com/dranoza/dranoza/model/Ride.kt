/*
 * Describes a ride by optional start and end positions and times; noRide is one shared instance
 * with every field null, so hasTimes is false for it.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

import org.joda.time.DateTime

data class Ride(val startLocation: GeoPosition?, val endLocation: GeoPosition?, val startTime: DateTime?, val endTime: DateTime?): Serializable {

    fun hasTimes() = startTime != null && endTime != null

    companion object {
        val noRide = Ride(null, null, null, null)
    }
}
