package com.dranoza.dranoza.events.features

sealed class FeaturesEvent {
    /**
     * Features may be null as well as empty. Each event carries the request it answers.
     */
    data class FeaturesSuccess(val features: List<String>?, val request: FeaturesRequest) : FeaturesEvent()
    data class FeaturesFailure(val reason: String?, val request: FeaturesRequest) : FeaturesEvent()
}
