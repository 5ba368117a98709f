/*
 * Converts a vehicle record parsed by Gson into the app's Vehicle model. toVehicle first runs
 * validate, which rejects records lacking an id, make, model, name or any bookable service type,
 * and only then unwraps those fields with !!. Other missing strings fall back to empty values.
 * Rates are filtered and converted, and service types are derived from the feature strings.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.model.FeatureType
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.Rate
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.model.Vehicle
import com.dranoza.dranoza.model.VehicleAvailability
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException
import com.dranoza.dranoza.shared.helpers.Validator

data class ApiVehicle(
    @SerializedName("id")
    val id: String?,
    @SerializedName("lat")
    val latitude: Float = 0F,
    @SerializedName("lng")
    val longitude: Float = 0F,
    @SerializedName("make")
    val make: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("rates")
    val rates: List<ApiRate>?,
    @SerializedName("features")
    val features: List<String>?,
    @SerializedName("availabilityList")
    val apiSegments: List<ApiAvailabilitySegment>?,
    @SerializedName("poolId")
    val poolId: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("plate")
    val licensePlate: String?,
    @SerializedName("transmission")
    val transmission: String?,
    @SerializedName("fuelLevel")
    val fuelLevel: String?,
    @SerializedName("isElectric")
    val isElectric: Boolean,
    @SerializedName("lastKnownCharge")
    val lastKnownCharge: ApiLastKnownCharge?
) {
    /**
     * Zero when the record carries no charge data.
     */
    private val percentCharged: Float
        get() = lastKnownCharge?.percentCharged ?: 0F
    /**
     * Empty when there is no charge data or its range field is absent.
     */
    private val fleetDisplayRange: String
        get() = lastKnownCharge?.fleetDisplayRange ?: ""

    @Throws(InvalidInstantiationException::class)
    fun toVehicle(availability: VehicleAvailability): Vehicle {
        // Must come before the constructor call, because the !! unwraps below rely on validate
        // having rejected a null or empty id, make, model or name.
        validate()
        // The last flag is true only when the feature list contains the unlimited-extensions
        // feature string; a null list gives false.
        return Vehicle(
            id!!,
            GeoPosition(latitude, longitude),
            make!!,
            model!!,
            name!!,
            imageUrl ?: "",
            ratesList,
            licensePlate ?: "",
            determineServiceTypesFromFeatures(),
            features ?: emptyList(),
            availability,
            poolId ?: "",
            color ?: "",
            fuelLevel ?: "",
            transmission ?: "",
            isElectric,
            percentCharged,
            fleetDisplayRange,
            features?.contains(FeatureType.UNLIMITED_EXTENSIONS.feature) ?: false

        )
    }

    fun availabilitySegments() = apiSegments.getAvailabilitySegments()

    /**
     * Checks only that some rate is present; unlike ratesList it does not drop non-displayable or
     * mileage rates, so it can be true while toVehicle receives no rates.
     */
    fun areRatesValidForSearch() = rates != null && rates.isNotEmpty()

    @Throws(InvalidInstantiationException::class)
    private fun validate() {
        try {
            // A record whose features map to no service type fails here and is never turned into a
            // Vehicle.
            Validator(this)
                .checkForNullOrEmptyString(id, "id")
                .checkForNullOrEmptyString(make, "make")
                .checkForNullOrEmptyString(model, "model")
                .checkForNullOrEmptyString(name, "name")
                .checkForNullOrEmptyCollection(determineServiceTypesFromFeatures(), "service types")
        } catch (e: IllegalStateException) {
            // The IllegalStateException from the checks is rewrapped so callers see the declared
            // InvalidInstantiationException.
            throw InvalidInstantiationException(e)
        }
    }

    /**
     * Keeps displayable, non-mileage rates and converts each one; it is recomputed on every
     * access, and null rates yield an empty list.
     */
    private val ratesList: List<Rate>
        @get:Throws(InvalidInstantiationException::class)
        get() = rates
            .orEmpty()
            .asSequence()
            .filter { it.isDisplayable() && it.isNotMileage() }
            .map { it.toRate() }
            .toList()

    /**
     * distinct runs before filterNotNull, so at most one null survives and is then removed;
     * features mapping to ROUND_TRIP, null and ROUND_TRIP yield [ROUND_TRIP].
     */
    private fun determineServiceTypesFromFeatures() =
        features.orEmpty()
            .asSequence()
            .map { featureToService(it) }
            .distinct()
            .filterNotNull()
            .toList()

    /**
     * Checks run in order, so a feature that qualifies as both round trip and one way maps to
     * ROUND_TRIP; an unmatched feature gives null.
     */
    private fun featureToService(it: String) = when {
        FeatureType.isBookableAsRoundTrip(it) -> ServiceType.ROUND_TRIP
        FeatureType.isBookableAsOneWay(it) -> ServiceType.ONE_WAY
        FeatureType.isBookableAsFloating(it) -> ServiceType.FLOATING
        else -> null
    }

    /**
     * Gson fills these fields directly, so absent JSON keys leave the 0F and null initial values.
     */
    class ApiLastKnownCharge {
        @SerializedName("percentCharged")
        val percentCharged: Float = 0F

        @SerializedName("fleetDisplayRange")
        val fleetDisplayRange: String? = null
    }
}
