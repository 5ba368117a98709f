/*
 * Common contract for searchable places, giving a position, an optional name, text to display and
 * the kind of search result.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

interface SearchLocation : Serializable {

    val name: String?

    val position: GeoPosition

    val displayText: String

    val locationSearchType: LocationSearchType

}
