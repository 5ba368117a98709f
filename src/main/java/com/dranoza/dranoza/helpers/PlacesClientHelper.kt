/*
 * Thin wrapper over the Places GeoDataClient tied to one Activity. It returns the raw Play
 * Services tasks for autocomplete and place lookup so that PlacesHelper can wait on them.
 */
package com.dranoza.dranoza.helpers

import android.app.Activity
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse
import com.google.android.gms.location.places.GeoDataClient
import com.google.android.gms.location.places.PlaceBufferResponse
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task

class PlacesClientHelper(
   val activity: Activity
) {
    /**
     * Lazy, so the client is created on first use rather than when the helper is constructed.
     */
    private val placesClient: GeoDataClient by lazy { Places.getGeoDataClient(activity) }

    fun getAutocompletePredictions(query: String, bounds: LatLngBounds?, filter: AutocompleteFilter? = null): Task<AutocompletePredictionBufferResponse> =
            placesClient.getAutocompletePredictions(query, bounds, filter)

    fun getPlaceById(id: String?): Task<PlaceBufferResponse> = placesClient.getPlaceById(id)
}
