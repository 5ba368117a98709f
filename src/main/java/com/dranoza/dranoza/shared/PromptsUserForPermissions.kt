/*
 * Asks the user for permissions on behalf of a RequiresPermissions callback.
 */
package com.dranoza.dranoza.shared

interface PromptsUserForPermissions {
    fun requestPermissions(requiresPermissions: RequiresPermissions, requestCode: Int, permissions: Array<String>)
}
