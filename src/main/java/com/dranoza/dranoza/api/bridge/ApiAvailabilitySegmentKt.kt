/*
 * Maps a possibly null list of API segments to model segments in the same order; a null list gives
 * an empty list.
 */
package com.dranoza.dranoza.api.bridge

import com.dranoza.dranoza.model.AvailabilitySegment

fun List<ApiAvailabilitySegment>?.getAvailabilitySegments(): List<AvailabilitySegment> {
    val segments = mutableListOf<AvailabilitySegment>()
    this?.forEach { segment -> segments.add(segment.createAvailabilitySegment()) }
    return segments
}
