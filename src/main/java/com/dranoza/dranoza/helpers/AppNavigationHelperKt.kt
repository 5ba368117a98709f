/*
 * Defines the shared request codes, result codes and Intent extra keys used by the navigation
 * helper and by the screens that read its results.
 */
@file:JvmName("AppNavigationHelperKt")

package com.dranoza.dranoza.helpers

/**
 * Every request code here is distinct and below 65536, the limit that support fragments place on
 * codes passed to startActivityForResult.
 */
const val REQUEST_SELECT_LOCATION_FOR_SEARCH = 1000
const val REQUEST_SELECTED_DROP_OFF_LOCATION = 1100
const val REQUEST_CREATE_MEMO = 1101
const val REQUEST_CANCEL_TRIP = 1201
const val REQUEST_UPDATE_RESERVATION = 1200
const val REQUEST_REPORT_DAMAGE = 1301
const val REQUEST_REPORT_DIRTY = 1302
const val REQUEST_TYPES_MODELS = 1303
const val REQUEST_SEARCH_FILTER = 1400
const val REQUEST_RESERVATION_CONFIRMATION = 1004
const val RESULT_RESERVATION_CREATED = 2002
const val RESULT_UP = 87
const val TRACKING_CONTEXT_EXTRA = "TRACKING_CONTEXT_EXTRA"
const val CURRENT_SEARCH_LOCATION_EXTRA = "CURRENT_SEARCH_LOCATION_EXTRA"
const val RESERVATION_TRIP_EXTRA = "RESERVATION_TRIP_EXTRA"
/**
 * The key string differs from the constant's name, so readers must go through this constant rather
 * than the name.
 */
const val REPORT_TYPE_EXTRA = "TICKET_TYPE_EXTRA"
const val SEARCH_CRITERIA_EXTRA = "SEARCH_CRITERIA_EXTRA"
const val LOCATION_EXTRA = "LOCATION_EXTRA"
const val SOURCE_VIEW_EXTRA = "SOURCE_VIEW_EXTRA"

const val BILLING_EXTRA = "BILLING_EXTRA"
const val VEHICLE_FILTER_EXTRA = "VEHICLE_FILTER_EXTRA"
const val SEARCH_POSITION_EXTRA = "SEARCH_POSITION_EXTRA"
const val VEHICLE_FILTER_REQUEST_EXTRA = "VEHICLE_FILTER_REQUEST_EXTRA"
