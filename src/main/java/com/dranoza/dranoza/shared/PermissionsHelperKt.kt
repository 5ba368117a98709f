/*
 * Supplies the location request code and the location permission set, which holds only fine
 * location.
 */
@file:JvmName("PermissionsHelperKt")

package com.dranoza.dranoza.shared

const val PERM_REQUEST_CODE_LOCATION = 1

private val LOCATION_PERMISSIONS = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)

fun locationPermissions(): Array<String>
= LOCATION_PERMISSIONS
