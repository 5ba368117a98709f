/*
 * Transmission name constants, compiled into the ApiVehicleKt JVM class.
 */
@file:JvmName("ApiVehicleKt")

package com.dranoza.dranoza.api.bridge

const val MANUAL_TRANSMISSION = "manual"

const val AUTOMATIC_TRANSMISSION = "automatic"
