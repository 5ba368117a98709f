/*
 * Turns a BankAuthorizationRequest posted on the Otto bus into an authorizeBankAccount call on
 * service, and answers on the bus with a BankAuthorizationEvent. The request is wrapped in
 * ApiBankAuthorizationRequest before sending. A fresh ProviderSubscriber maps each reply or error
 * back into a success or failure event.
 */
package com.dranoza.dranoza.api.providers

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.api.core.bankauthorization.ApiBankAuthorizationRequest
import com.dranoza.dranoza.api.core.bankauthorization.ApiBankAuthorizationResponse
import com.dranoza.dranoza.events.bankauthorization.BankAuthorizationEvent
import com.dranoza.dranoza.events.bankauthorization.BankAuthorizationRequest
import javax.inject.Inject
import retrofit.RetrofitError

class BankAuthorizationProvider @Inject
constructor(bus: Bus) : StatelessProvider<ApiBankAuthorizationResponse>(bus) {

    @Subscribe
    fun onBankAuthorizationRequest(bankAuthorizationRequest: BankAuthorizationRequest) {
        // Each request builds its own call and subscriber, so no per-request data is shared
        // between calls.
        val call = service.authorizeBankAccount(ApiBankAuthorizationRequest(bankAuthorizationRequest))
        makeRequest(call, ProviderSubscriber())
    }

    private inner class ProviderSubscriber : BaseProvider<ApiBankAuthorizationResponse>.BaseSubscriber() {

        override fun onSuccess(apiBankAuthorizationResponse: ApiBankAuthorizationResponse?) {
            // A null response body still posts a success, carrying a null model.
            post(BankAuthorizationEvent.BankAuthorizationSuccess(apiBankAuthorizationResponse?.toModel()))
        }

        override fun createFailureEvent(reason: String): BankAuthorizationEvent.BankAuthorizationFailure {
            // A failure from a reason text alone; the errors slot is left null.
            return BankAuthorizationEvent.BankAuthorizationFailure(null, reason)
        }

        override fun createApiErrorResponse(retrofitError: RetrofitError?): BankAuthorizationEvent.BankAuthorizationFailure {
            // Reads the error body as ApiBankAuthorizationResponse and forwards its model's
            // errors, with no reason text.
            val apiBankAuthorizationResponse = retrofitError?.getBodyAs(ApiBankAuthorizationResponse::class.java) as ApiBankAuthorizationResponse
            return BankAuthorizationEvent.BankAuthorizationFailure(apiBankAuthorizationResponse.toModel().errors, null)
        }
    }
}
