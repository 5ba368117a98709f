/*
 * Gson holder for the response's errors object; only the credit_card array is mapped.
 */
package com.dranoza.dranoza.api.core.bankauthorization

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.api.registration.ApiError

class Errors(@SerializedName("credit_card") val creditCardErrors: List<ApiError>?)
