/*
 * A saved user address used as a search location, with its personal fields annotated
 * ExcludeFromLogging.
 */
package com.dranoza.dranoza.model

import com.dranoza.dranoza.helpers.TextHelper
import com.dranoza.dranoza.shared.ExcludeFromLogging

data class UserAddress(
        @ExcludeFromLogging override val position: GeoPosition,
        @ExcludeFromLogging override val name: String?,
        val id: String,
        @ExcludeFromLogging val municipality: String?,
        @ExcludeFromLogging val addressLines: List<String>
) : SearchLocation {

    override val locationSearchType get() = LocationSearchType.USER_ADDRESS

    /**
     * Uses the name if TextHelper finds it non-empty, otherwise the first address line, or an
     * empty string when there are no lines.
     */
    override val displayText: String get() = when {
        TextHelper.isNotEmpty(name) -> name!!
        addressLines.isNotEmpty() -> addressLines.first()
        else -> ""
    }

}
