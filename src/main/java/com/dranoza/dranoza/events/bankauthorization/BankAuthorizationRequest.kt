/*
 * Holds the account, card and billing-address fields sent for a bank authorization; every field is
 * nullable except gatewayKey, which callers must supply.
 */
package com.dranoza.dranoza.events.bankauthorization

/**
 * bypassChecks defaults to false but can still be passed as null explicitly, and addressLineTwo
 * and countrySubdivision accept any type; as a data class it gets value equality and copy.
 */
data class BankAuthorizationRequest(val accountType: String?,
                                    val holderName: String?,
                                    val number: String?,
                                    val securityCode: String?,
                                    val expirationYear: String?,
                                    val expirationMonth: String?,
                                    val addressLineOne: String?,
                                    val addressLineTwo: Any?,
                                    val city: String?,
                                    val postalCode: String?,
                                    val countrySubdivision: Any?,
                                    val registrationCountryIso: String?,
                                    val bypassChecks: Boolean? = false,
                                    val gatewayKey: String)
