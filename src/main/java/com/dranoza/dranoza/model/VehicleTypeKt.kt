/*
 * A single shared VehicleType with a fixed id and null name and image.
 */
package com.dranoza.dranoza.model

const val ALL_VEHICLES_ID = "ALL_VEHICLES_ID"
val ALL_VEHICLE_TYPES = VehicleType(ALL_VEHICLES_ID, null, null)
