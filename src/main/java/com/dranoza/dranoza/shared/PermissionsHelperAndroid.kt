/*
 * Implements the permission contract as a singleton on top of a replaceable SystemApi, which by
 * default calls ActivityCompat and a private shared-preferences file. The platform alone cannot
 * tell a never-asked permission from a permanently denied one. So setRequestedFlag stores a
 * per-permission flag, and getPermissionsState combines it with the rationale and grant checks.
 */
package com.dranoza.dranoza.shared

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat

object PermissionsHelperAndroid : PermissionsHelper {
    /**
     * Public and mutable, so another SystemApi can replace the platform calls; every check and
     * every preference access goes through it.
     */
    var systemApi: SystemApi = PermissionsHelperAndroid.AndroidApi()

    /**
     * Permanent denial is checked first, because a permanently denied permission is also not
     * granted. Example: A is granted and B was never asked and has no flag, so nothing is
     * permanently denied or shows a rationale; granted is false and the result is NOT_REQUESTED.
     * An empty list gives ALL_GRANTED.
     */
    override fun getPermissionsState(activity: Activity, vararg permissions: String): PermissionsState {
        return if (anyPermanentlyDenied(activity, *permissions)) PermissionsState.PERMANENTLY_DENIED
        else if (anyDenied(activity, *permissions)) PermissionsState.DENIED
        else if (granted(activity, *permissions)) PermissionsState.ALL_GRANTED
        else PermissionsState.NOT_REQUESTED
    }

    override fun granted(context: Context, vararg permissions: String): Boolean {
        return permissions.all { permission -> permissionGranted(context, permission) }
    }

    private fun permissionGranted(context: Context, permission: String): Boolean = systemApi.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun anyDenied(activity: Activity, vararg permissions: String): Boolean {
        return permissions.any { permission -> permissionDenied(activity, permission) }
    }

    /**
     * A "should show rationale" answer is taken as a denial that can still be asked again.
     */
    private fun permissionDenied(activity: Activity, permission: String): Boolean = systemApi.shouldShowRequestPermissionRationale(activity, permission)

    override fun anyPermanentlyDenied(activity: Activity, vararg permissions: String): Boolean {
        return permissions.any { permission -> permissionPermanentlyDenied(activity, permission) }
    }

    /**
     * All three checks must hold: a request was recorded, the permission is still not granted, and
     * no rationale would be shown. After an earlier request, that last check means the user chose
     * not to be asked again.
     */
    private fun permissionPermanentlyDenied(activity: Activity, permission: String): Boolean {
        return hasRequestedPermission(activity, permission) && permissionStillNotGranted(activity, permission)
                && shouldNotEvenBotherShowingRationale(activity, permission)
    }

    override fun setRequestedFlag(context: Context, permissions: Array<String>) {
        permissions.forEach { permission -> savePreference(context, PREF_KEY_HAS_REQUESTED_PERM + permission, true) }
    }

    /**
     * Only permissions not yet granted are passed to the system. This call does not set the
     * requested flag.
     */
    override fun requestPermissions(activity: Activity, requestCode: Int, vararg allRequiredPermissions: String) {
        systemApi.requestPermissions(activity, allRequiredPermissions.getNotGrantedPermissions(activity), requestCode)
    }

    private fun shouldNotEvenBotherShowingRationale(activity: Activity, permission: String): Boolean {
        return !systemApi.shouldShowRequestPermissionRationale(activity, permission)
    }

    private fun permissionStillNotGranted(activity: Activity, permission: String): Boolean {
        return !permissionGranted(activity, permission)
    }

    private fun hasRequestedPermission(context: Context, permission: String): Boolean {
        return getPreference(context, PREF_KEY_HAS_REQUESTED_PERM + permission, false)
    }

    private fun Array<out String>.getNotGrantedPermissions(activity: Activity): Array<String> {
        return filterNot { permission ->
            permissionGranted(activity, permission)
        }.toTypedArray()
    }

    private fun savePreference(context: Context, key: String, value: Boolean) {
        systemApi.savePreference(context, key, value)
    }

    private fun getPreference(context: Context, key: String, value: Boolean): Boolean {
        return systemApi.getPreference(context, key, value)
    }

    interface SystemApi {
        fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean
        fun checkSelfPermission(context: Context, permission: String): Int
        fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int)
        fun savePreference(context: Context, key: String, value: Boolean)
        fun getPreference(context: Context, key: String, value: Boolean): Boolean
    }

    private class AndroidApi : SystemApi {
        override fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        override fun checkSelfPermission(context: Context, permission: String): Int {
            return ActivityCompat.checkSelfPermission(context, permission)
        }

        override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }

        override fun savePreference(context: Context, key: String, value: Boolean) {
            // apply writes asynchronously, so the flag is visible in memory at once but may not
            // yet be on disk.
            context.getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
        }

        override fun getPreference(context: Context, key: String, value: Boolean): Boolean {
            return context.getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE).getBoolean(key, value)
        }
    }

    private const val PERMISSIONS_PREFS = "PERMISSIONS_PREFS"
    /**
     * Each key is this prefix plus the permission name, giving one boolean per permission.
     */
    private const val PREF_KEY_HAS_REQUESTED_PERM = "PREF_KEY_HAS_REQUESTED_PERM_"
}
