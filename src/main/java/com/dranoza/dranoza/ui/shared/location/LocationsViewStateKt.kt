/*
 * Provides a shared empty state: the clear-and-cancel flag off, no locations and no initial search
 * name.
 */
@file:JvmName("LocationsViewStateKt")

package com.dranoza.dranoza.ui.shared.location

val noLocationsViewState = LocationsViewState(false, emptyList(), null)
