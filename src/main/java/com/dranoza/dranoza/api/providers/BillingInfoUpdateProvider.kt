/*
 * Handles a BillingInfoUpdateRequest from the Otto bus by calling bridgeService.updateBillingInfo
 * with the request's accountId and a body built from the whole request. ProviderSubscriber reports
 * the outcome as BillingInfoUpdateEvent: a success carries no data, while a failure carries either
 * a reason text or the API's errors.
 */
package com.dranoza.dranoza.api.providers

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.api.bridge.ApiBillingInfoUpdateRequestBody
import com.dranoza.dranoza.api.bridge.ApiBillingInfoUpdateResponse
import com.dranoza.dranoza.events.billingupdate.BillingInfoUpdateEvent
import com.dranoza.dranoza.model.BillingInfoUpdateRequest
import javax.inject.Inject
import retrofit.RetrofitError

class BillingInfoUpdateProvider @Inject
constructor(bus: Bus) : StatelessProvider<ApiBillingInfoUpdateResponse>(bus) {

    @Subscribe
    fun onBillingInfoUpdateRequest(billingInfoUpdateRequest: BillingInfoUpdateRequest) {
        val call = bridgeService.updateBillingInfo(billingInfoUpdateRequest.accountId,
                ApiBillingInfoUpdateRequestBody(billingInfoUpdateRequest))
        makeRequest(call, ProviderSubscriber())
    }

    private inner class ProviderSubscriber : BaseProvider<ApiBillingInfoUpdateResponse>.BaseSubscriber() {
        override fun onSuccess(apiBillingInfoUpdateResponse: ApiBillingInfoUpdateResponse?) {
            // The response body is ignored; the success event holds nothing from it.
            post(BillingInfoUpdateEvent.BillingInfoUpdateSuccess())
        }

        override fun createFailureEvent(reason: String): BillingInfoUpdateEvent.BillingInfoUpdateFailure {
            // A failure from a reason text alone; the errors slot stays null.
            return BillingInfoUpdateEvent.BillingInfoUpdateFailure(null, reason)
        }

        override fun createApiErrorResponse(retrofitError: RetrofitError?): Any {
            // The nullable cast lets a null error, or a body that reads as null, fall through to
            // the base handling.
            val apiBillingInfoUpdateResponse = retrofitError?.getBodyAs(ApiBillingInfoUpdateResponse::class.java) as ApiBillingInfoUpdateResponse?
            if (apiBillingInfoUpdateResponse != null && apiBillingInfoUpdateResponse.errors != null) {
                return BillingInfoUpdateEvent.BillingInfoUpdateFailure(apiBillingInfoUpdateResponse.errors, null)
            }
            // Reached when there is no body or the body lists no errors, so the base class's own
            // result is returned.
            return super.createApiErrorResponse(retrofitError)
        }
    }
}
