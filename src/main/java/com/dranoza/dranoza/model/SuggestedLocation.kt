/*
 * A search suggestion holding an id, an address and the search term that produced it, displayed by
 * name when it has one.
 */
package com.dranoza.dranoza.model

import com.dranoza.dranoza.helpers.TextHelper

data class SuggestedLocation(
        override val position: GeoPosition,
        override val name: String?,
        val id: String,
        val address: String,
        val searchTerm: String,
        val positionValid: Boolean = true
) : SearchLocation {

    /**
     * Falls back to the address when TextHelper treats the name as empty; the !! relies on that
     * check excluding null.
     */
    override val displayText get() = if (TextHelper.isNotEmpty(name)) name!! else address

    override val locationSearchType get() = LocationSearchType.SUGGESTION
}
