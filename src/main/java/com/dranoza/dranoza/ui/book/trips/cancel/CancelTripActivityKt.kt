@file:JvmName("CancelTripActivityKt")

package com.dranoza.dranoza.ui.book.trips.cancel

import android.content.Context
import android.content.Intent
import com.dranoza.dranoza.model.Trip
import java.io.Serializable

const val TRIP_EXTRA = "TRIP_EXTRA"

fun Trip.createCancelIntent(context: Context) : Intent = Intent(context, CancelTripActivity::class.java).also {
    // The cast selects the Serializable putExtra overload, which matches the read in
    // CancelTripActivity.
    it.putExtra(TRIP_EXTRA, this as Serializable)
}
