/*
 * A billing info update ends either as a plain success or as a failure.
 */
package com.dranoza.dranoza.events.billingupdate

import com.dranoza.dranoza.api.jsonapi.JsonApiError

sealed class BillingInfoUpdateEvent {
    class BillingInfoUpdateSuccess : BillingInfoUpdateEvent()
    data class BillingInfoUpdateFailure(val errors: List<JsonApiError>?, val reason: String?) : BillingInfoUpdateEvent() {
        /**
         * Null and empty error lists both yield false.
         */
        fun hasErrors() = errors?.isNotEmpty() ?: false
    }
}
