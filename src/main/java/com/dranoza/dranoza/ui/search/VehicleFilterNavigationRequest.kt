package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.VehicleFilter
import com.dranoza.dranoza.ui.mvp.NavigationRequest

/**
 * A request to launch the vehicle filter page with the given filter information.
 *
 * @property searchPosition A GeoPosition that identifies the originating search
 * @property currentFilter The vehicle filter to apply for the search
 */
data class VehicleFilterNavigationRequest(val searchPosition: GeoPosition?, val currentFilter: VehicleFilter) : NavigationRequest()
