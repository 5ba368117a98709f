/*
 * The combined outcome of getPermissionsState, from never asked through permanently denied.
 */
package com.dranoza.dranoza.shared

enum class PermissionsState {
    NOT_REQUESTED,
    ALL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
