/*
 * Contract for a serializable vehicle filter with an id, a filter kind and optional names.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

interface VehicleFilter : Serializable {
    val filterId: String
    val typeOfFilter: TypeOfFilterForVehicles
    val displayName: String?
    val name: String?
}
