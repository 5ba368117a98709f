/*
 * Defines a shared placeholder UserAddress at position (0.0, 0.0), which DriverManager uses as its
 * fallback.
 */
@file:JvmName("DriverManagerKt")

package com.dranoza.dranoza.shared

import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.UserAddress

val EMPTY_USER_ADDRESS = UserAddress(GeoPosition(0.0, 0.0), "", "", "", emptyList())
