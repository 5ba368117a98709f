package com.dranoza.dranoza.model

import org.joda.time.DateTime

/**
 * Simple object that just holds onto the start and end DateTime of a
 * segment and whether it is available to reserve.
 */
class AvailabilitySegment(
    val fromDate: DateTime,
    val toDate: DateTime,
    val isAvailable: Boolean)
