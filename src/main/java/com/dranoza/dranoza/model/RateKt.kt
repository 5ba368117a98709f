/*
 * String constants naming four time units and a mile unit code.
 */
@file:JvmName("RateKt")

package com.dranoza.dranoza.model

const val DAY_TIME_UNIT = "DAY"
const val HOUR_TIME_UNIT = "HOUR"
const val HALF_HOUR_TIME_UNIT = "HALF_HOUR"
const val MINUTE_TIME_UNIT = "MIN"
const val MILE_UNIT_CODE = "MILE"
