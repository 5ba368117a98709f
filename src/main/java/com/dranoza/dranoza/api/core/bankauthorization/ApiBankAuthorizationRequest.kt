/*
 * Gson-serialized body for a bank authorization call, built from the event-layer
 * BankAuthorizationRequest through the secondary constructor. That constructor copies each holder,
 * number, expiry and address field across unchanged. It sets the account type from a private
 * constant and leaves the bypass flag at its default.
 */
package com.dranoza.dranoza.api.core.bankauthorization

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.events.bankauthorization.BankAuthorizationRequest

data class ApiBankAuthorizationRequest(
    @SerializedName("account_type") val accountType: String?,
    @SerializedName("holder_name") val holderName: String?,
    @SerializedName("number") val number: String?,
    @SerializedName("security_code") val securityCode: String?,
    @SerializedName("expiration_year") val expirationYear: String?,
    @SerializedName("expiration_month") val expirationMonth: String?,
    @SerializedName("address_line_one") val addressLineOne: String?,
    @SerializedName("address_line_two") val addressLineTwo: Any?,
    @SerializedName("city") val city: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("country_subdivision") val countrySubdivision: Any?,
    @SerializedName("registration_country_iso") val registrationCountryIso: String?,
    @SerializedName("bypass_zva_and_avs") val bypassChecks: Boolean? = false,
    @SerializedName("gatewayKey") val gatewayKey: String
) {
    /**
     * Because bypassChecks is not passed here, every request built from an event serializes
     * bypass_zva_and_avs as false. gatewayKey is the only property declared non-nullable.
     */
    constructor(request: BankAuthorizationRequest) : this(
        accountType = BANK_ACCOUNT_TYPE,
        holderName = request.holderName,
        number = request.number,
        securityCode = request.securityCode,
        expirationYear = request.expirationYear,
        expirationMonth = request.expirationMonth,
        addressLineOne = request.addressLineOne,
        addressLineTwo = request.addressLineTwo,
        city = request.city,
        postalCode = request.postalCode,
        countrySubdivision = request.countrySubdivision,
        registrationCountryIso = request.registrationCountryIso,
        gatewayKey = request.gatewayKey
    )

    /**
     * Marked private, so the account type constant can be read only inside this class.
     */
    private companion object {
        const val BANK_ACCOUNT_TYPE = "cc"
    }
}
