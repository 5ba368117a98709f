/*
 * Outcome of a vehicle types request: a success with a read-only list, or a failure that carries
 * no data.
 */
package com.dranoza.dranoza.events

import com.dranoza.dranoza.model.VehicleType
import java.util.Collections

sealed class VehicleTypesResponse {

    class VehicleTypesSuccess(vehicleTypes: List<VehicleType>) : VehicleTypesResponse() {

        val vehicleTypes: List<VehicleType>

        init {
            // A read-only view over the given list, not a copy.
            this.vehicleTypes = Collections.unmodifiableList(vehicleTypes)
        }
    }

    class VehicleTypesFailure : VehicleTypesResponse()
}
