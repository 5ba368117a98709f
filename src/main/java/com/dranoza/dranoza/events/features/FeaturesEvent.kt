package com.dranoza.dranoza.events.features

sealed class FeaturesEvent {
    /**
     * Features may be null as well as empty.
     */
    data class FeaturesSuccess(val features: List<String>?) : FeaturesEvent()
    data class FeaturesFailure(val reason: String?) : FeaturesEvent()
}
