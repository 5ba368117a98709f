package com.dranoza.dranoza.ui.shared.location

import com.dranoza.dranoza.model.SearchLocation

/**
 * The [LocationSelectedListener] enables other classes to respond when a location is selected in a
 * [LocationsAdapter].
 */
interface LocationSelectedListener {
    /**
     * Called when a user selects a location.
     * @param location The location that was selected
     */
    fun locationSelected(location: SearchLocation)
}
