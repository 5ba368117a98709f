/*
 * Half-hour slot states, each drawn by its own drawable.
 */
package com.dranoza.dranoza.ui.book.availability

internal enum class AvailabilityStatus {
    AVAILABLE, UNAVAILABLE, SELECTED, CONFLICTED, UNKNOWN
}
