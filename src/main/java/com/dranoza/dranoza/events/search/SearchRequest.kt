/*
 * Describes a search around a position; only position, accountId and addressString are required,
 * and the other fields default to null or ServiceType.UNSPECIFIED.
 */
package com.dranoza.dranoza.events.search

import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.Model
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.model.VehicleType

import org.joda.time.LocalDateTime

data class SearchRequest(
    val position: GeoPosition,
    val startTime: LocalDateTime? = null,
    val endTime: LocalDateTime? = null,
    val accountId: String,
    val model: Model? = null,
    val isFlexible: Boolean? = null,
    val addressString: String,
    val vehicleType: VehicleType? = null,
    val serviceType: ServiceType = ServiceType.UNSPECIFIED,
    val trackingSource: SearchTrackingSource? = null,
    val trackingLocation: SearchTrackingLocationType? = null,
    val trackingVehicleFilter: SearchTrackingVehicleFilterType? = null
) {
  /**
   * Returns a new request that differs only in position; the original stays unchanged.
   */
  fun copyWithPosition(position: GeoPosition) = copy(position = position)

  /**
   * These read straight through to position, so they always match the current position field.
   */
  fun getLat() = position.latitude

  fun getLng() = position.longitude
}
