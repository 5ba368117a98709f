/*
 * Sets the minimum trip lengths in minutes that BookingHelper adds to a start to get the earliest
 * allowed end.
 */
@file:JvmName("BookingHelperKt")

package com.dranoza.dranoza.helpers

const val MINIMUM_ROUND_TRIP_DURATION_MINUTES = 60
const val MINIMUM_ONE_WAY_DURATION_MINUTES = 30
