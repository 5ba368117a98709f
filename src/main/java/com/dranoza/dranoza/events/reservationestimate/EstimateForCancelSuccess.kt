/*
 * Wraps a private Estimate and exposes chosen fields under new names; it is not a data class, so
 * equality is by identity.
 */
package com.dranoza.dranoza.events.reservationestimate

import com.dranoza.dranoza.model.Cost
import com.dranoza.dranoza.model.Estimate

import java.util.UUID

class EstimateForCancelSuccess(
    private val estimate: Estimate,
    val uuid: UUID) {

    /**
     * Each value is read once at construction, so reassigning a property on estimate later does
     * not update these.
     */
    val originalCost: Cost = estimate.originalCost
    val costChanges: Cost = estimate.deltaCost
    val updatedCost: Cost = estimate.totalCost
    val policyMessage: String = estimate.policyMessage
    val policyUrl: String = estimate.policyUrl
}
