/*
 * Turns Places tasks into app models. getSuggestedLocations blocks for up to five seconds in
 * successfullyCompletes. getPosition suspends until the lookup task completes.
 */
package com.dranoza.dranoza.helpers

import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.PlaceBufferResponse
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.SuggestedLocation
import kotlin.coroutines.experimental.suspendCoroutine

class PlacesHelper(
        private val placesClientHelper: PlacesClientHelper
) {

    fun getSuggestedLocations(query: String, bounds: LatLngBounds?): List<SuggestedLocation> {
        val task = placesClientHelper.getAutocompletePredictions(query, bounds)
        return if (task.successfullyCompletes()) {
            // Drops predictions with a null or blank place id, since that id is what getPosition
            // later looks up.
            val autoCompletePredictions = task.result.filter { !it.placeId.isNullOrBlank() }
            val suggestions = autoCompletePredictions.map {
                // Uses a placeholder position of 0,0 with positionValid false; the real
                // coordinates come from getPosition.
                SuggestedLocation(position = GeoPosition(0.0, 0.0),
                        name = it.getPrimaryText(null)?.toString() ?: "",
                        id = it.placeId ?: "",
                        address = it.getSecondaryText(null)?.toString() ?: "",
                        searchTerm = query, positionValid = false)
            }.toList()

            // Runs after the mapping, because the prediction buffer must be released once its text
            // has been read.
            task.result.release()
            suggestions
        } else {
            // Failure, timeout or an exception from the wait all yield an empty list.
            listOf()
        }
    }

    /**
     * The coroutine resumes from the completion listener, so the later successfullyCompletes check
     * finds the task already done and does not wait.
     */
    suspend fun getPosition(id: String): GeoPosition? = suspendCoroutine<Task<PlaceBufferResponse>> { continuation ->
        placesClientHelper.getPlaceById(id).addOnCompleteListener {
            continuation.resume(it)
        }
    }.let { task ->
        if (task.successfullyCompletes()) {
            // Reads only the first place in the buffer, then releases the buffer after the
            // coordinates are taken.
            val place = task.result.get(0) as Place
            val position = GeoPosition(place.latLng.latitude, place.latLng.longitude)
            task.result.release()
            position
        } else {
            // Returns null when the lookup failed.
            null
        }
    }
}
