package com.dranoza.dranoza.model

/**
 * Every field is nullable, so callers must treat a null success differently from false.
 */
data class BankAuthorizationResponse(
	// If authorization succeeded
	val success: Boolean?,
	// Token returned by the authorization
	val token: String?,
	// BIN - bank identification number from credit card
	val bankIdentificationNumber: String?,
	// Type of card e.g. visa, master card etc
	val cardType: String?,
	// Last four digits of credit card
	val lastFour: String?,
	// Id of auth
	val gatewayReferenceId: String?,
	// List of errors
	val errors: List<ErrorDetail>?
)
