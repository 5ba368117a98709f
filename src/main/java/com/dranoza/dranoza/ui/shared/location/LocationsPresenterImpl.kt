/*
 * Backs a location-picking screen by merging place suggestions, driver addresses and saved
 * searches into one list for the view, and by turning a picked row into either a result or a
 * permission or position step. initialise checks location availability, posts a DriverRequest and
 * loads saved searches. Answers arrive through the Otto-subscribed handlers and the search
 * coroutine, which assign the three observable lists. Each such assignment calls postLocations,
 * which pushes a fresh LocationsViewState to LiveData. Selecting a row caches it and then finishes
 * with it, or calls an action that leads to onRequestPermissionsResult or onGeoPositionObtained.
 */
package com.dranoza.dranoza.ui.shared.location

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.R
import com.dranoza.dranoza.events.driver.DriverRequest
import com.dranoza.dranoza.events.driver.DriverResponse
import com.dranoza.dranoza.helpers.LocationHelper
import com.dranoza.dranoza.helpers.PlacesHelper
import com.dranoza.dranoza.helpers.ResourceHelper
import com.dranoza.dranoza.helpers.isNotNullOrBlank
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.LocationSearchType
import com.dranoza.dranoza.model.NamedLocation
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.shared.PermissionsState
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.mvp.BasePresenter
import com.dranoza.dranoza.ui.mvp.BasePresenterTools
import com.dranoza.dranoza.ui.mvp.BaseView
import com.dranoza.dranoza.ui.mvp.MVPPresenter
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue
import com.dranoza.dranoza.ui.shared.SearchedLocationKeeper
import kotlinx.coroutines.experimental.launch
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Implementation of the [LocationsPresenter]
 */
class LocationsPresenterImpl
@Inject constructor(
    val tools: BasePresenterTools,
    private val searchedLocationKeeper: SearchedLocationKeeper,
    private val resourceHelper: ResourceHelper,
    private val locationHelper: LocationHelper
) : BasePresenter(tools), LocationsPresenter {

    private var permissionsState: PermissionsState? = null

    private val actionAirplaneModeIsOn = LiveAction()
    private val actionLocationServicesDisabled = LiveAction()
    private val actionPermissionsRequest = LiveAction()
    private val actionObtainGeoPosition = LiveAction()
    private val actionSettingsDialog = LiveAction()
    private val actionFinishActivity = LiveActionWithValue<SearchLocation>()

    // Each assignment pushes the new state through postValue, so a coroutine thread can update it
    // too. The initial value does not trigger this callback.
    private var viewState: LocationsViewState by Delegates.observable(noLocationsViewState) { _, _, _ ->
        liveViewState.postValue(viewState)
    }
    private val liveViewState = MutableLiveData<LocationsViewState>()
    // Scratch buffer that postLocations refills on every call; only a copy of it reaches the view
    // state.
    private val allLocations = ArrayList<SearchLocation>()

    // This and the next two list properties rebuild the visible list on every assignment, even
    // when the new list equals the old one.
    private var recentLocations: List<SearchLocation> by Delegates.observable(emptyList()) { _, _, _ ->
        postLocations()
    }

    private var driverAddresses: List<SearchLocation> by Delegates.observable(emptyList()) { _, _, _ ->
        postLocations()
    }

    private var suggestedLocations: List<SearchLocation> by Delegates.observable(emptyList()) { _, _, _ ->
        postLocations()
    }

    // Fixed row shown first whenever there are no suggestions. Its null position is replaced by
    // the device position only after selection, in onGeoPositionObtained.
    private val nearby: SearchLocation = NamedLocation(
        GeoPosition.NULL_GEO_POSITION,
        resourceHelper.getString(R.string.search_current_location),
        LocationSearchType.CURRENT_LOCATION
    )

    override fun initialise(location: SearchLocation?, permissionsState: PermissionsState) {
        this.permissionsState = permissionsState
        handleLocationAvailability()

        // initialSearchName becomes null when no location is passed in.
        viewState = viewState.copy(initialSearchName = location?.displayText)
        post(DriverRequest(false))
        recentLocations = searchedLocationKeeper.loadSavedLocations()
    }

    override fun trackScreenView(view: Class<out BaseView<MVPPresenter>>) {
        super.trackScreenView(view)
        track(Tracker.TrackableAction.VIEWED_LOCATION_SCREEN)
    }

    @Subscribe
    fun onDriverSuccess(event: DriverResponse.DriverSuccess) {
        val addresses = event.driver.addresses
        // An empty address list is ignored, so addresses already shown are not wiped out.
        if (addresses.isEmpty()) {
            return
        }
        this.driverAddresses = addresses
    }

    /**
     * Shows the message if the driver is unavailable
     */
    @Subscribe
    fun onDriverUnavailable(event: DriverResponse.DriverFailure) {
        showMessage(event.reason)
    }

    override fun search(query: String, placesHelper: PlacesHelper, permissionsState: PermissionsState) {
        // The clear/cancel control is wanted only for a non-blank query. Example: "  " gives false
        // and "a" gives true.
        viewState = viewState.copy(clearAndCancelWanted = isNotNullOrBlank(query))

        // Runs as a coroutine off the main thread. Assigning suggestedLocations here calls
        // postLocations on that thread, which is why postLocations is synchronized and viewState
        // uses postValue. Search bounds are used only when all permissions are granted; otherwise
        // null is passed.
        launch {
            val bounds = if (permissionsState == PermissionsState.ALL_GRANTED) locationHelper.getCurrentRegionBounds() else null
            val results: List<SearchLocation> = placesHelper.getSuggestedLocations(query, bounds)
            suggestedLocations = results
        }
    }

    override fun locationSelected(location: SearchLocation, permissionsState: PermissionsState) {
        cacheSelectedLocation(location)
        navigateBackOrHandleDeniedPermissions(location, permissionsState)
    }

    override fun onRequestPermissionsResult(permissionsState: PermissionsState) {
        // Only a full grant goes on to fetch the device position. Both outcomes are tracked with
        // the same action and differ only in the granted or denied attribute.
        if (permissionsState == PermissionsState.ALL_GRANTED) {
            actionObtainGeoPosition.call()
            track(Tracker.TrackableAction.LOCATION_PERMISSION_REQUESTED, getLocationPermissionRequestedAttributes(true))
        } else {
            track(Tracker.TrackableAction.LOCATION_PERMISSION_REQUESTED, getLocationPermissionRequestedAttributes(false))
        }
    }

    override fun viewState(): LiveData<LocationsViewState> = liveViewState

    override fun actionAirplaneModeIsOn(): LiveAction = actionAirplaneModeIsOn

    override fun actionLocationServicesDisabled(): LiveAction = actionLocationServicesDisabled

    override fun actionPermissionsRequest(): LiveAction = actionPermissionsRequest

    override fun actionSettingsDialog(): LiveAction = actionSettingsDialog

    override fun actionFinishActivity(): LiveActionWithValue<SearchLocation> = actionFinishActivity

    override fun actionObtainGeoPosition(): LiveAction = actionObtainGeoPosition

    override fun upPressed() {
        // The attribute reflects whether suggestions are currently on screen.
        track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.TAPPED_UP_IN_SEARCH_INPUTS,
                if (suggestedLocations.isNotEmpty()) EventAttribute.Attribute.TAPPED_UP_FROM_ADDRESS_SUGGESTIONS else EventAttribute.Attribute.TAPPED_UP_FROM_CHOOSE_LOCATION)
    }

    private fun getLocationPermissionRequestedAttributes(permissionGranted: Boolean): List<EventAttribute> {
        val attributes = ArrayList<EventAttribute>()
        attributes.add(EventAttribute.Attribute.SOURCE_SELECT_LOCATION_SCREEN)
        attributes.add(if (permissionGranted) EventAttribute.Attribute.PERMISSION_GRANTED else EventAttribute.Attribute.PERMISSION_DENIED)
        return attributes
    }

    private fun cacheSelectedLocation(location: SearchLocation) {
        // Searched addresses must be NamedLocation instances for the cast. Suggestions are stored
        // retyped as SEARCHED_ADDRESS, so they later load as saved locations. Current-location and
        // user-address rows are not cached.
        when (location.locationSearchType) {
            LocationSearchType.SEARCHED_ADDRESS -> searchedLocationKeeper.addLocation(location as NamedLocation)
            LocationSearchType.SUGGESTION -> searchedLocationKeeper.addLocation(NamedLocation(location.position, location.name, LocationSearchType.SEARCHED_ADDRESS))
            else -> {
                // Do nothing.
            }
        }
    }

    private fun navigateBackOrHandleDeniedPermissions(location: SearchLocation, state: PermissionsState) {
        // Example: picking the current-location row with DENIED calls actionPermissionsRequest. A
        // granted result then reaches onRequestPermissionsResult, then actionObtainGeoPosition,
        // and finally onGeoPositionObtained, which finishes the screen.
        when (location.locationSearchType) {
            LocationSearchType.SEARCHED_ADDRESS, LocationSearchType.SUGGESTION,
            LocationSearchType.USER_ADDRESS -> actionFinishActivity.setValue(location)
            LocationSearchType.CURRENT_LOCATION -> when (state) {
                PermissionsState.ALL_GRANTED -> actionObtainGeoPosition.call()
                PermissionsState.DENIED, PermissionsState.NOT_REQUESTED -> actionPermissionsRequest.call()
                PermissionsState.PERMANENTLY_DENIED -> actionSettingsDialog.call()
            }
        }
    }

    override fun onGeoPositionObtained(devicePosition: GeoPosition) {
        // Uses the same label as the nearby row, but with the real device position.
        actionFinishActivity.setValue(NamedLocation(
                devicePosition,
                resourceHelper.getString(R.string.search_current_location),
                LocationSearchType.CURRENT_LOCATION))
    }

    override fun onGeoPositionTimeout() {
        showMessage(R.string.user_location_error)
    }

    @Synchronized
    internal fun postLocations() {
        // Suggestions replace the default rows rather than joining them. Example: suggestions [A,
        // B] give [A, B, GoogleAttribution]. With no suggestions, driver addresses [H] and saved
        // searches [R] where R has the null position give [nearby, H].
        allLocations.clear()

        if (suggestedLocations.isNotEmpty()) {
            allLocations.addAll(suggestedLocations)
            allLocations.add(GoogleAttribution())
        } else {
            allLocations.add(nearby)
            addValidLocations(driverAddresses)
            addValidLocations(recentLocations)
        }

        // toList copies the buffer, so the next clear() does not change a list the view already
        // holds.
        viewState = viewState.copy(locations = allLocations.toList())
    }

    private fun addValidLocations(locations: List<SearchLocation>) {
        locations.forEach {
            // Rows with the null position are dropped. The nearby and attribution rows bypass this
            // filter because they are added directly.
            if (GeoPosition.NULL_GEO_POSITION != it.position) {
                allLocations.add(it)
            }
        }
    }

    private fun handleLocationAvailability() {
        // At most one action fires: airplane mode is checked only when location services are
        // enabled.
        if (!locationHelper.activeLocationServicesEnabled()) {
            actionLocationServicesDisabled.call()
        } else {
            if (locationHelper.isAirplaneModeOn()) {
                actionAirplaneModeIsOn.call()
            }
        }
    }

    // Marker row placed after suggestions. It has no name, the null position and an empty display
    // text.
    class GoogleAttribution : SearchLocation {
        override val name: String?
            get() = null
        override val position: GeoPosition
            get() = GeoPosition.NULL_GEO_POSITION
        override val displayText: String
            get() = ""
        /**
         * Shares the SUGGESTION type with the rows it follows.
         */
        override val locationSearchType: LocationSearchType
            get() = LocationSearchType.SUGGESTION
    }
}
