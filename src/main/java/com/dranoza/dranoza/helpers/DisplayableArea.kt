/*
 * Contract for a displayable area: its code, full name and separator flag.
 */
package com.dranoza.dranoza.helpers

interface DisplayableArea {
    val code: String
    val fullName: String
    val showSeparatorBelow: Boolean
}
