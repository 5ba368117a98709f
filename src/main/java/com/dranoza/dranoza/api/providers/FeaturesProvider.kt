/*
 * Fetches features for a latitude and longitude from bridgeService when a FeaturesRequest is
 * posted, then posts FeaturesSuccess or FeaturesFailure. The subscriber keeps the originating
 * request and attaches it to both events, so listeners can match each result to its position.
 */
package com.dranoza.dranoza.api.providers

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.api.bridge.ApiFeatures
import com.dranoza.dranoza.events.features.FeaturesEvent
import com.dranoza.dranoza.events.features.FeaturesRequest
import javax.inject.Inject

class FeaturesProvider @Inject constructor(bus: Bus) : StatelessProvider<ApiFeatures>(bus) {

    @Subscribe
    fun onFeaturesRequest(featuresRequest: FeaturesRequest) {
        makeRequest(bridgeService.getFeatures(featuresRequest.lat, featuresRequest.lng), ProviderSubscriber(featuresRequest))
    }

    private inner class ProviderSubscriber(private val request: FeaturesRequest) : BaseProvider<ApiFeatures>.JsonApiSubscriber() {
        override fun onSuccess(apiFeatures: ApiFeatures?) {
            // A null body still gives a success, with null features.
            post(FeaturesEvent.FeaturesSuccess(apiFeatures?.features, request))
        }

        override fun createFailureEvent(reason: String): FeaturesEvent.FeaturesFailure {
            return FeaturesEvent.FeaturesFailure(reason, request)
        }
    }


}
