/*
 * Gson-mapped authorization response that toModel turns into the domain BankAuthorizationResponse.
 * Required fields are validated only when the response reports success. Nested credit card errors
 * are converted to error details, and every other field is copied as is.
 */
package com.dranoza.dranoza.api.core.bankauthorization

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.BankAuthorizationResponse
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException
import com.dranoza.dranoza.shared.helpers.Validator

data class ApiBankAuthorizationResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("token") val token: String?,
    @SerializedName("bank_identification_number") val bankIdentificationNumber: String?,
    @SerializedName("card_type") val cardType: String?,
    @SerializedName("last_four") val lastFour: String?,
    @SerializedName("gateway_reference_id") val gatewayReferenceId: String?,
    @SerializedName("errors") val errors: Errors?
) {

    @Throws(InvalidInstantiationException::class)
    fun toModel(): BankAuthorizationResponse {
        // The check is for exactly true, so a false or null success skips validation. A failed
        // response can therefore reach the model with a null token or null lastFour.
        if (this.success == true) {
            Validator(this)
                .checkForNullOrEmptyString(this.token, "token")
                .checkForNullOrEmptyString(this.lastFour, "lastFour")
                .checkForNullOrEmptyString(this.gatewayReferenceId, "gateway reference id")
                .checkForNullOrEmptyString(this.cardType, "cardType")
        }
        // If errors or its credit_card list is null, the result is null rather than an empty list.
        // An empty array stays empty.
        val list = errors?.creditCardErrors?.map { it.toErrorDetail() }

        return BankAuthorizationResponse(
            success = this.success,
            token = this.token,
            bankIdentificationNumber = this.bankIdentificationNumber,
            cardType = this.cardType,
            lastFour = this.lastFour,
            gatewayReferenceId = this.gatewayReferenceId,
            errors = list
        )
    }
}
