/*
 * Receives the request code and the resulting PermissionsState when a permission request finishes.
 */
package com.dranoza.dranoza.shared

interface RequiresPermissions {
    fun permissionsRequestCompleted(requestCode: Int, state: PermissionsState)
}
