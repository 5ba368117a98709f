/*
 * Sealed outcome of a bank authorization: a success with a nullable response, or a failure with
 * nullable error details and a reason.
 */
package com.dranoza.dranoza.events.bankauthorization

import com.dranoza.dranoza.model.BankAuthorizationResponse
import com.dranoza.dranoza.model.ErrorDetail

sealed class BankAuthorizationEvent {
    data class BankAuthorizationSuccess(val bankAuthorization: BankAuthorizationResponse?) : BankAuthorizationEvent()
    data class BankAuthorizationFailure(val errors: List<ErrorDetail>?, val reason: String?) : BankAuthorizationEvent() {
        fun hasErrors(): Boolean {
            // A null error list and an empty one both give false.
            return errors?.isNotEmpty() == true
        }
    }
}
