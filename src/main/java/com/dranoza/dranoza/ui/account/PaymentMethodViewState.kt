/*
 * Holds everything the payment-method form shows: card and billing address text, per-field error
 * codes, and flags for loading, top-level error and success. The secondary constructor builds a
 * fresh state from a PaymentData with every error cleared and validated set to false. Validation
 * code then sets the mutable error fields, and hasError reports whether any of them is set.
 */
package com.dranoza.dranoza.ui.account

import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.CardData
import com.dranoza.dranoza.helpers.getCardData
import com.dranoza.dranoza.model.PaymentData

/**
 * Each Int error field holds 0 for no error and any nonzero value for an error. The error fields
 * and status flags are var, so validation can set them on an existing instance without calling
 * copy.
 */
data class PaymentMethodViewState(
    val cardData: CardData? = null,
    val headerImageResourceId: Int = R.drawable.header_generic_dark,
    val creditCardNumber: String? = "",
    val creditCardHolderName: String? = "",
    val expiryMonth: String? = "",
    val expiryYear: String? = "",
    val cvv: String? = "",
    val addressLine1: String? = "",
    val addressLine2: String? = "",
    val city: String? = "",
    val postalCode: String? = "",
    val countryCode: String = "",
    val region: String = "",
    var cardNumberError: Int,
    var expiryError: Int,
    var cvvError: Int,
    var countryMissing: Boolean,
    var requiredRegionMissing: Boolean,
    val regionRequired: Boolean,
    var holderError: Int,
    var addressLine1Error: Int,
    var cityError: Int,
    var postalCodeError: Int,
    var validated: Boolean,
    var showLoadingIndicator: Boolean = false,
    var showTopLevelError: Boolean = false,
    var showTopLevelSuccess: Boolean = false
) {

    /**
     * countryCode is lowercased and becomes "" when country is null, but regionRequired reads the
     * unchanged country value. The header image comes from getHeaderImageResource.
     */
    constructor(billingData: PaymentData) : this(
        cardData = getCardData(billingData),
        headerImageResourceId = getHeaderImageResource(billingData),
        creditCardNumber = billingData.cardNumber,
        creditCardHolderName = billingData.accountHolderName,
        expiryMonth = billingData.expirationMonth,
        expiryYear = billingData.expirationYear,
        cvv = billingData.cvv,
        addressLine1 = billingData.addressLineOne,
        addressLine2 = billingData.addressLineTwo,
        city = billingData.municipality,
        postalCode = billingData.postalCode,
        countryCode = billingData.country?.toLowerCase() ?: "",
        region = billingData.region.name,
        cardNumberError = 0,
        expiryError = 0,
        cvvError = 0,
        countryMissing = false,
        requiredRegionMissing = false,
        regionRequired = billingData.regionRequired(),
        holderError = 0,
        addressLine1Error = 0,
        cityError = 0,
        postalCodeError = 0,
        validated = false,
        showLoadingIndicator = false,
        showTopLevelError = false,
        showTopLevelSuccess = false
    )

    /**
     * Only the nine error fields decide the result, and regionRequired and validated are not read.
     * For example, all codes at 0 with both Boolean flags false gives false.
     */
    fun hasError(): Boolean =
        cardNumberError != 0 ||
                cvvError != 0 ||
                countryMissing ||
                requiredRegionMissing ||
                expiryError != 0 ||
                holderError != 0 ||
                addressLine1Error != 0 ||
                cityError != 0 ||
                postalCodeError != 0
}
