/*
 * Contract that the search screen implements so that other code can drive it. Through it that code
 * toggles the searching indicator, moves the map camera and marker, and reports results, empty
 * results or failures. It also asks for permissions or a location, and opens the filter screen
 * with the current criteria.
 */
package com.dranoza.dranoza.ui.book

import com.dranoza.dranoza.events.search.SearchFailure
import com.dranoza.dranoza.events.search.SearchSuccess
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.shared.RequiresPermissions
import com.dranoza.dranoza.ui.search.SearchCriteria

interface SearchView {

    fun setBottomSheetVisibility()

    fun hideSearchingIndicator()

    fun showSearchingIndications()

    fun showSearchLocationMarker(searchPosition: GeoPosition)

    fun acquireGeoPosition()

    fun updateCameraPosition(searchPosition: GeoPosition)

    fun enableMyLocationOnMapIfPermitted()

    fun isDrawerClosed(): Boolean

    /**
     * A search that returns results is kept apart from an empty one. Only this case also receives
     * the service type the search asked for.
     */
    fun onSearchSuccessWithResults(searchSuccess: SearchSuccess, requestedServiceType: ServiceType)

    fun onSearchSuccessWithoutResults(searchSuccess: SearchSuccess)

    fun selectNewLocation()

    fun onNoSearchPosition()

    fun onAccountSwitched()

    fun onSearchFailed(searchFailure: SearchFailure)

    /**
     * The request code and target are passed with the permissions so the permission answer can
     * later be routed back to the object that asked.
     */
    fun requestPermissions(target: RequiresPermissions,
                           requestCode: Int,
                           permissions: Array<out String>)

    fun showSearchFilterActivity(searchCriteria: SearchCriteria)

    fun onServiceSelection(selectedService: ServiceType)

    fun showMessage(message: String)

    fun hideSearchThisAreaButton()

    fun onFirstTimeFloatingSeen()
}
