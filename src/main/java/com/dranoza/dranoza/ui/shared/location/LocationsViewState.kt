/*
 * Holds one snapshot of the location list screen, as emitted through the presenter's LiveData.
 */
package com.dranoza.dranoza.ui.shared.location

import com.dranoza.dranoza.model.SearchLocation

data class LocationsViewState(val clearAndCancelWanted: Boolean, val locations: List<SearchLocation>, val initialSearchName: String?) {

}
