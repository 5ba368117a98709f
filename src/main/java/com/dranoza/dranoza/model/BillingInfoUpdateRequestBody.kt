/*
 * Holds billing details for an update: a card token and gateway reference, the card's last four
 * digits, expiry and type, a billing type and a postal address, each one nullable.
 */
package com.dranoza.dranoza.model

data class BillingInfoUpdateRequestBody(
	val accountHolderName: String?,
	val token: String?,
	val gatewayReferenceId: String?,
	val lastFour: String?,
	val expirationMonth: String?,
	val expirationYear: String?,
    val creditCardType: String?,
	val billingType: String?,
	val addressLineOne: String?,
	val municipality: String?,
	val region: String?,
	val postalCode: String?,
	val country: String?
)
