/*
 * Holds the intent extra key that CancelTripActivity reads and builds its launch intent from a
 * Trip.
 */
@file:JvmName("CancelTripActivityKt")

package com.dranoza.dranoza.ui.book.trips.cancel

import android.content.Context
import android.content.Intent
import com.dranoza.dranoza.model.Trip

const val TRIP_EXTRA = "TRIP_EXTRA"

fun Trip.createCancelIntent(context: Context) : Intent = Intent(context, CancelTripActivity::class.java).also {
    it.putExtra(TRIP_EXTRA, this)
}
