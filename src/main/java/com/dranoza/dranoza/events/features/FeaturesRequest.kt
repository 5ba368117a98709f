/*
 * Holds a lat/lng pair; lng can be reassigned, so equality can change after creation.
 */
package com.dranoza.dranoza.events.features

data class FeaturesRequest(val lat: Float, var lng: Float)
