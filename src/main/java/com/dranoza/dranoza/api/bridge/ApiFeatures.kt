package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName

/**
 * The vehicle features that can be searched for near a position.
 */
class ApiFeatures {
    @SerializedName("features") var features: List<String>? = null
}
