/*
 * Shared empty ParkingRules constant, exposed to Java as ParkingRulesKt.
 */
@file:JvmName("ParkingRulesKt")

package com.dranoza.dranoza.model

val EMPTY_PARKING_RULES = ParkingRules("", listOf())
