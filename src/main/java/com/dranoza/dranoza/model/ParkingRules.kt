/*
 * Titled list of parking rules whose isEmpty matches by value, so any empty-titled, ruleless
 * instance counts.
 */
package com.dranoza.dranoza.model

data class ParkingRules(val title: String, val parkingRules: List<ParkingRule>) {
    val isEmpty: Boolean
        get() = this == EMPTY_PARKING_RULES
}
