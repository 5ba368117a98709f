/*
 * Groups the charges billed on one date, kept as text, into one serializable value.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class CostItem(
    val chargeDate: String,
    val chargeList: List<Charge>
) : Serializable
