/*
 * Holds the drawer menu ids, the intent extra keys and a helper that starts the home screen as the
 * root of a new task.
 */
@file:JvmName("HomeActivityKt")

package com.dranoza.dranoza.ui.home

import android.content.Context
import android.content.Intent
import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.Trip

/**
 * This marks the state where no drawer item is chosen.
 */
const val DRAWER_MENU_UNSELECTED = -1
const val DRAWER_MENU_RESERVE = R.id.drawer_menu_reserve
const val DRAWER_MENU_DRIVE = R.id.drawer_menu_drive
const val DRAWER_MENU_MY_TRIPS = R.id.drawer_menu_my_trips
const val DRAWER_MENU_ACCOUNT = R.id.drawer_menu_account
const val DRAWER_MENU_FEEDBACK = R.id.drawer_menu_feedback
const val DRAWER_MENU_SIGN_OUT = R.id.drawer_menu_sign_out

const val BUNDLE_TARGET_SCREEN = "targetScreen"
const val BUNDLE_CURRENT_TRIP = "currentTrip"

/**
 * trip defaults to null when the caller has no current trip.
 */
fun launchHomeAsNewTask(context: Context, targetScreen: HomeActivity.TargetScreen, trip: Trip? = null) {
    val intent = HomeActivity.IntentBuilder(context).currentTrip(trip).targetScreen(targetScreen).build()
    // CLEAR_TASK together with NEW_TASK clears the existing task, so home becomes its only
    // activity and Back does not return to the caller.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
