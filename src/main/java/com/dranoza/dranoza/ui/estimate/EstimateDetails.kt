/*
 * Bundles a description, a vehicle and its estimate as one Serializable value.
 */
package com.dranoza.dranoza.ui.estimate

import com.dranoza.dranoza.model.Estimate
import com.dranoza.dranoza.model.Vehicle
import java.io.Serializable

data class EstimateDetails(
    val description: String,
    val vehicle: Vehicle,
    val estimate: Estimate
) : Serializable
