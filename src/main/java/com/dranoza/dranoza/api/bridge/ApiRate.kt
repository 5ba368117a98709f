/*
 * Holds one price rate from the API and converts it into the Rate model once unitCode and
 * currencyIso are checked as non-empty. The display flag is not passed into Rate.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.Rate
import com.dranoza.dranoza.shared.helpers.Validator

data class ApiRate(
        @SerializedName("price")val price: Float = 0f,
        @SerializedName("unitCode")val unitCode: String?,
        @SerializedName("currencyIso")val currencyIso: String?,
        @SerializedName("display")val display: Boolean) {

    fun toRate(): Rate {

        validate()

        // The !! operators rely on validate() having checked both strings just above.
        return Rate(price, unitCode!!, currencyIso!!)
    }

    fun validate() = apply {
        Validator(this).checkForNullOrEmptyString(unitCode, "unitCode")
                .checkForNullOrEmptyString(currencyIso, "currencyIso")
    }
}
