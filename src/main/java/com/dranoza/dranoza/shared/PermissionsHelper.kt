/*
 * Declares the permission contract: checks that are true when all permissions are granted or when
 * any is denied, a flag recording that a request was made, the request itself and one combined
 * state.
 */
package com.dranoza.dranoza.shared

import android.app.Activity
import android.content.Context

interface PermissionsHelper {
    fun granted(context: Context, vararg permissions: String): Boolean
    fun anyDenied(activity: Activity, vararg permissions: String): Boolean
    fun anyPermanentlyDenied(activity: Activity, vararg permissions: String): Boolean
    fun setRequestedFlag(context: Context, permissions: Array<String>)
    fun requestPermissions(activity: Activity, requestCode: Int, vararg allRequiredPermissions: String)
    fun getPermissionsState(activity: Activity, vararg permissions: String): PermissionsState
}
