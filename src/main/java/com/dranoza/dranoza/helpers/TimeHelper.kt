package com.dranoza.dranoza.helpers

/**
 * Minimum durations in minutes: 30 for one way and 60 for round trip.
 */
const val ONE_WAY_MINIMUM_DURATION_MINUTES = 30

const val ROUND_TRIP_MINIMUM_DURATION_MINUTES = 60
