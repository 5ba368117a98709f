/*
 * Serializable price for one unit code in a given currency.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class Rate(val price: Float, val unitCode: String, val currencyIso: String) : Serializable
