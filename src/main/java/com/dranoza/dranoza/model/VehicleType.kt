/*
 * Describes a car type that doubles as a BY_CAR_TYPE vehicle filter and a trackable item, reusing
 * its id and name for both roles. equals, hashCode and toString are written out over id, name and
 * image.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class VehicleType(
    val id: String,
    override val name: String?,
    val image: String?
) : Trackable, VehicleFilter, Serializable {
    override val trackingId = id
    /**
     * A null name is tracked as an empty string.
     */
    override val trackingName = name ?: ""
    override val displayName: String? = name
    override val filterId: String = id
    override val typeOfFilter = TypeOfFilterForVehicles.BY_CAR_TYPE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Uses the same three fields as equals with multiplier 31, so equal types always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleType(id=$id, name=$name, image=$image)"
    }
}
