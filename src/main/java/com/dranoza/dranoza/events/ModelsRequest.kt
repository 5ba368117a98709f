/*
 * Carries an optional position, as Float coordinates, for requesting models.
 */
package com.dranoza.dranoza.events

import com.dranoza.dranoza.model.GeoPosition

data class ModelsRequest(
        var lat: Float?,
        var lng: Float?) {

    /**
     * A null position gives null lat and lng.
     */
    constructor(position: GeoPosition?) : this(position?.latitude?.toFloat(), position?.longitude?.toFloat())
}
