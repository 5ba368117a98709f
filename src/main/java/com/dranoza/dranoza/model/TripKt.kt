/*
 * Declares private constants: a feature name and byte sizes, where BLE_DATA_SIZE is 16 + 4 = 20
 * bytes.
 */
@file:JvmName("TripKt")

package com.dranoza.dranoza.model

private const val FEATURE_DAMAGE_REPORTABLE = "damageReportable"

private const val PRIVATE_BLE_TOKEN_BYTE_SIZE = 16

private const val RESERVATION_KEY_BYTE_SIZE = 4

private const val BLE_DATA_SIZE = PRIVATE_BLE_TOKEN_BYTE_SIZE + RESERVATION_KEY_BYTE_SIZE
