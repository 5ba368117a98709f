/*
 * Holds card and billing address fields for a payment form, each defaulting to an empty string or
 * INVALID_REGION_DATA. A secondary constructor fills it from a BillingOption with a masked card
 * number and a blank cvv.
 */
package com.dranoza.dranoza.model

/**
 * Nullable fields accept absent values; cardNumber, bankAccountName and cvv must be non-null.
 */
data class PaymentData(val accountHolderName: String? = "",
                       val cardNumber: String = "",
                       val bankAccountName: String = "",
                       val cvv: String = "",
                       val expirationMonth: String? = "",
                       val expirationYear: String? = "",
                       val addressLineOne: String? = "",
                       val addressLineTwo: String? = "",
                       val municipality: String? = "",
                       val region: RegionData = INVALID_REGION_DATA,
                       val postalCode: String? = "",
                       val country: String? = "") {

    /**
     * lastFour is left-padded with bullets to eight characters, so "1234" becomes four bullets
     * then "1234". The region gets an empty second field, and the country is lowercased in the
     * default locale.
     */
    constructor(billingOption: BillingOption) :
            this(billingOption.accountHolderName,
                    billingOption.lastFour.padStart(8, '\u2022'),
                    billingOption.bankAccountName,
                    "",
                    billingOption.expirationMonth,
                    billingOption.expirationYear,
                    billingOption.addressLineOne,
                    billingOption.addressLineTwo,
                    billingOption.municipality,
                    RegionData(billingOption.region, ""),
                    billingOption.postalCode,
                    billingOption.country.toLowerCase())
}
