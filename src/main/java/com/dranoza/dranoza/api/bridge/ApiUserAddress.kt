/*
 * Holds a user address parsed from JSON and converts it into the UserAddress model. Its fields are
 * private and never assigned in this class, so toModel is the only public way to read them. It
 * validates first, then wraps lat and lng in a GeoPosition.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.UserAddress
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException
import com.dranoza.dranoza.shared.helpers.Validator

class ApiUserAddress {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("lat")
    private var lat: Double = 0.0

    @SerializedName("lng")
    private var lng: Double = 0.0

    @SerializedName("municipality")
    private var municipality: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("lines")
    private val lines: ArrayList<String> = ArrayList()

    @Throws(InvalidInstantiationException::class)
    fun toModel(): UserAddress {

        // lat must lie within -90 to 90 and lng within -180 to 180. A missing coordinate stays
        // 0.0, which is inside the range.
        Validator(this)
            .checkForNullOrEmptyString(id, "id")
            .checkForNullOrEmptyCollection(lines, "lines")
            .checkForAllowedRange(lat, -90.0, 90.0, "lat")
            .checkForAllowedRange(lng, -180.0, 180.0, "lng")

        val geoPosition = GeoPosition(lat, lng)
        // id!! relies on the id check above. name and municipality may still be null.
        return UserAddress(
            geoPosition,
            name,
            id!!,
            municipality,
            lines
        )
    }
}
