/*
 * Holds one rentable car's listing data and serves it to map code through Mappable, with the id as
 * key and position and service types behind accessors. The booking modes come from the
 * serviceTypes list. The single serviceType comes instead from the feature strings, checked in a
 * fixed priority. Rate choice falls back to the first listed rate, and hashing uses the id alone.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

data class Vehicle(
    val id: String,
    private val position: GeoPosition,
    val make: String,
    val model: String,
    val name: String,
    val imageUrl: String,
    val rates: List<Rate>,
    val licensePlate: String,
    private val serviceTypes: List<ServiceType>,
    val features: List<String>,
    val availability: VehicleAvailability,
    val poolId: String,
    val color: String,
    val fuelLevel: String,
    val transmission: String,
    val electric: Boolean,
    val percentCharged: Float,
    val fleetDisplayRange: String,
    val unlimitedExtensions: Boolean
) : Mappable, Serializable {
    val isBookableAsRoundTrip: Boolean
        get() = serviceTypes.contains(ServiceType.ROUND_TRIP)

    val hasOneWayFeatures: Boolean
        get() = serviceTypes.contains(ServiceType.ONE_WAY)

    val isBookableAsFloating: Boolean
        get() = serviceTypes.contains(ServiceType.FLOATING)

    override fun getPosition(): GeoPosition {
        return position
    }

    override fun getKey(): String {
        return id
    }

    /**
     * toMutableList builds a new list, so callers that change it leave this vehicle's list
     * untouched.
     */
    override fun getServiceTypes(): MutableList<ServiceType> {
        return serviceTypes.toMutableList()
    }

    /**
     * The checks run in order, so ["openEnded","parkingRequired"] gives FLOATING.
     * "unlimitedExtensions" maps to ONE_WAY_AS_RT only when it is the sole feature, and with any
     * other feature it falls to UNSPECIFIED.
     */
    val serviceType: ServiceType
        get() {
            return when {
                features.contains("prereservable") -> ServiceType.ROUND_TRIP
                features.contains("openEnded") -> ServiceType.FLOATING
                features.contains("parkingRequired") -> ServiceType.ONE_WAY
                features.size == 1 && features.contains("unlimitedExtensions") -> ServiceType.ONE_WAY_AS_RT
                else -> ServiceType.UNSPECIFIED
            }
        }

    /**
     * A null or non-ONE_WAY type takes the first rate, and an empty rates list throws here.
     */
    fun getRate(type: ServiceType?): Rate {
        return if (type == ServiceType.ONE_WAY) {
            getHalfHourRate(rates) ?: rates[0] // For one way, prefer a half hour rate when there is one
        } else {
            rates[0]
        }
    }

    private fun getHalfHourRate(list: List<Rate>): Rate? {
        // The unit code is matched ignoring case, and the first match in list order wins.
        list.forEach { if ("HALF_HOUR".equals(it.unitCode, true)) return it }
        return null
    }

    /**
     * The generated equals compares every property, so vehicles that are equal always share an id
     * and therefore a hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
