/*
 * Holds one saved billing method's identifiers, card expiry and postal address as an immutable
 * value that can go through Java serialization.
 */
package com.dranoza.dranoza.model

import com.dranoza.dranoza.annotations.Persisted
import java.io.Serializable

/**
 * Only the holder name may be null, and nickname is typed to accept any value.
 */
@Persisted
data class BillingOption(

    val accountBillingOptionId: String,
    val accountHolderName: String?,
    val nickname: Any,
    val bankAccountName: String,
    val lastFour: String,
    val billingOptionName: String,
    val primary: Boolean,
    val expirationMonth: String,
    val expirationYear: String,
    val addressLineOne: String,
    val addressLineTwo: String,
    val municipality: String,
    val region: String,
    val postalCode: String,
    val country: String

) : Serializable
