/*
 * Defines what the location search screen can ask of its presenter and what it can observe back.
 * Screen content arrives as LiveData of LocationsViewState, while the action getters expose
 * one-off events. These include finishing with a chosen location, asking for permissions, or
 * asking the view to obtain a geo position. The view reports that position back through
 * onGeoPositionObtained or onGeoPositionTimeout.
 */
package com.dranoza.dranoza.ui.shared.location

import android.arch.lifecycle.LiveData
import com.dranoza.dranoza.helpers.PlacesHelper
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.shared.PermissionsState
import com.dranoza.dranoza.ui.mvp.MVPPresenter
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue

interface LocationsPresenter : MVPPresenter {

    fun viewState(): LiveData<LocationsViewState>
    fun actionFinishActivity(): LiveActionWithValue<SearchLocation>
    fun actionLocationServicesDisabled(): LiveAction
    fun actionAirplaneModeIsOn(): LiveAction
    fun actionPermissionsRequest(): LiveAction
    fun actionObtainGeoPosition(): LiveAction
    fun actionSettingsDialog(): LiveAction

    fun initialise(searchLocation: SearchLocation?, permissionsState: PermissionsState)
    fun search(searchTerm: String, placesHelper: PlacesHelper, permissionsState: PermissionsState)
    fun locationSelected(searchLocation: SearchLocation, permissionsState: PermissionsState)
    fun onRequestPermissionsResult(permissionsState: PermissionsState)
    fun onGeoPositionObtained(geoPosition: GeoPosition)
    fun onGeoPositionTimeout()
    fun upPressed()
}
