/*
 * Builds the JSON body for a billing details update, with thirteen nullable fields under fixed
 * JSON names. The secondary constructor turns a BillingInfoUpdateRequest into this body. The
 * primary constructor takes each value directly.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.BillingInfoUpdateRequest

data class ApiBillingInfoUpdateRequestBody(
    @SerializedName("accountHolderName") val accountHolderName: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("gatewayReferenceId") val gatewayReferenceId: String?,
    @SerializedName("lastFour") val lastFour: String?,
    @SerializedName("expirationMonth") val expirationMonth: String?,
    @SerializedName("expirationYear") val expirationYear: String?,
    @SerializedName("creditCardType") val creditCardType: String?,
    @SerializedName("billingType") val billingType: String?,
    @SerializedName("addressLineOne") val addressLineOne: String?,
    @SerializedName("municipality") val municipality: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("country") val country: String?
) {
    /**
     * Copies each field from request.body, so a null body makes every field null. Only country is
     * changed: it is upper-cased with the default locale, so "us" is sent as "US".
     */
    constructor(request: BillingInfoUpdateRequest) :
        this(
            request.body?.accountHolderName,
            request.body?.token,
            request.body?.gatewayReferenceId,
            request.body?.lastFour,
            request.body?.expirationMonth,
            request.body?.expirationYear,
            request.body?.creditCardType,
            request.body?.billingType,
            request.body?.addressLineOne,
            request.body?.municipality,
            request.body?.region,
            request.body?.postalCode,
            request.body?.country?.toUpperCase()
        )
}
