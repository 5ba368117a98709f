/*
 * Pairs an account id with an optional, nullable body of billing fields to update.
 */
package com.dranoza.dranoza.model

data class BillingInfoUpdateRequest(
    val accountId: String,
    val body: BillingInfoUpdateRequestBody?
)
