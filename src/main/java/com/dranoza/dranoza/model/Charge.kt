package com.dranoza.dranoza.model

import java.io.Serializable
import java.util.Currency
import java.util.Locale

/**
 * Currency is Serializable and deserializes back to its shared per-code instance.
 */
data class Charge(

    val description: String,
    val currency: Currency,
    val cost: Float

) : Serializable

/**
 * The code is read case-insensitively; a missing one falls back to the default locale's currency.
 */
fun createCharge(description: String, currencyCode: String?, amount: Float): Charge =
        Charge(description, if (currencyCode == null) Currency.getInstance(Locale.getDefault())
                else Currency.getInstance(currencyCode.toUpperCase()), amount)
