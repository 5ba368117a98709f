/*
 * A vehicle model that acts as both a tracking subject and a vehicle filter, taking each
 * interface's ids and labels from its own id, make and name.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class Model(val id: String, val make: String, override val name: String, val image: String) : Trackable, VehicleFilter, Serializable  {

    override val trackingId: String = id
    override val trackingName: String = "$make $name"
    override val displayName: String = "$make $name"
    override val filterId: String = id
    override val typeOfFilter: TypeOfFilterForVehicles = TypeOfFilterForVehicles.BY_MODEL

    /**
     * This is true only when id is exactly ALL_VEHICLES_ID, because filterId is set from id.
     */
    fun isAllVehicles(): Boolean {
        return filterId == "ALL_VEHICLES_ID"
    }
}
