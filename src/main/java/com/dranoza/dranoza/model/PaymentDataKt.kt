/*
 * Placeholder RegionData with both fields empty, PaymentData's default region.
 */
@file:JvmName("PaymentDataKt")

package com.dranoza.dranoza.model

val INVALID_REGION_DATA = RegionData("", "")
