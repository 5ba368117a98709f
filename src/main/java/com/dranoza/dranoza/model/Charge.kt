package com.dranoza.dranoza.model

import java.io.Serializable
import java.util.Currency

/**
 * Currency is Serializable and deserializes back to its shared per-code instance.
 */
data class Charge(

    val description: String,
    val currency: Currency,
    val cost: Float

) : Serializable
