/*
 * A serializable cost estimate with original, delta and total costs, charge line items, and policy
 * text and link.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class Estimate(
        val originalCost: Cost,
        val deltaCost: Cost,
        val totalCost: Cost,
        val lineItems: List<Charge>,
        val policyMessage: String,
        val policyUrl: String,
        val changesMade: Boolean
) : Serializable
