/*
 * Runs a location search screen and hands the chosen SearchLocation back to the caller as an
 * activity result. The activity is a passive view for LocationsPresenter. onCreate subscribes to
 * the presenter's view state and one-shot actions, so the presenter can open dialogs, request
 * permissions, ask for the device position or finish the screen. User input flows back into
 * presenter calls, each with a fresh permissions state: debounced text, list taps, permission and
 * settings results, and position callbacks.
 */
package com.dranoza.dranoza.ui.shared.location

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.LocationDialogHelper
import com.dranoza.dranoza.helpers.PlacesClientHelper
import com.dranoza.dranoza.helpers.PlacesHelper
import com.dranoza.dranoza.helpers.afterTextChanged
import com.dranoza.dranoza.helpers.debounce
import com.dranoza.dranoza.helpers.onTextChanged
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.shared.LayoutInflaterFactory
import com.dranoza.dranoza.shared.PermissionsHelper
import com.dranoza.dranoza.shared.locationPermissions
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.home.LocationFragment
import com.dranoza.dranoza.ui.mvp.BaseView
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction
import com.dranoza.dranoza.ui.shared.GoToSettingsDialogFragment
import com.dranoza.dranoza.ui.shared.LocationBehavior
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_locations.*
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.consumeEach
import kotlinx.coroutines.experimental.launch

class LocationSearchActivity : BaseView<LocationsPresenter>(), LocationFragment.LocationUpdate, LocationSelectedListener {
    @Inject
    lateinit var layoutInflaterFactory: LayoutInflaterFactory
    @Inject
    lateinit var provider: Provider<LocationsPresenter>
    @Inject
    lateinit var permissionsHelper: PermissionsHelper
    @Inject
    lateinit var locationDialogHelper: LocationDialogHelper
    private lateinit var placesHelper: PlacesHelper
    /**
     * Debounce window, in milliseconds, applied to search text changes before they reach the
     * presenter's search.
     */
    private val debounceMillis: Long = 150
    private lateinit var locationBehavior: LocationBehavior

    override fun getPresenterProvider(): Provider<LocationsPresenter> = provider

    companion object {
        /**
         * The bundle must hold a SearchLocation under LOCATION_EXTRA. A null bundle or a missing
         * entry gives null, and the non-null cast then throws.
         */
        fun retrieveSelectedLocation(data: Bundle?): SearchLocation = data?.getSerializable("LOCATION_EXTRA") as SearchLocation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locations)
        placesHelper = PlacesHelper(PlacesClientHelper(this))
        toolbar.setTitle(R.string.location_search_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setUpLocationsList()
        // The adapter gets this same LiveData in setUpLocationsList, so the list and the toolbar
        // state update from one source.
        presenter().viewState().observe(this, Observer { data -> updateViewState(data) })
        presenter().actionAirplaneModeIsOn()
            .observeAction(this, LiveAction.ActionObserver { showDisableAirplaneModeDialog() })
        presenter().actionLocationServicesDisabled()
            .observeAction(this, LiveAction.ActionObserver { showLocationServicesDisabledDialog() })
        presenter().actionPermissionsRequest()
            .observeAction(this, LiveAction.ActionObserver { permissionsHelper.requestPermissions(this, 1, *locationPermissions()) })
        presenter().actionSettingsDialog().observeAction(this, LiveAction.ActionObserver { showGoToSettingsDialog() })
        presenter().actionObtainGeoPosition()
            .observeAction(this, LiveAction.ActionObserver { obtainGeoPosition() })
        // Only non-null locations finish the screen; a null emission is ignored.
        presenter().actionFinishActivity().observe(this, Observer { data -> data?.let { it -> finishActivity(it) } })
        // Both extras use safe casts, so an absent or wrongly typed extra reaches the presenter as
        // null instead of crashing.
        presenter().setTrackingContext(intent.getSerializableExtra("TRACKING_CONTEXT_EXTRA") as? Tracker.TrackingContext)
        presenter().initialise(intent.getSerializableExtra("CURRENT_SEARCH_LOCATION_EXTRA") as? SearchLocation, permissionsState())
        // These listeners start active, but each view-state update re-adds or replaces them
        // through showClearAndCancel.
        addSearchTextListener()
        addCancelButtonListener()
        addClearButtonListener()
        // The behavior is tied to the activity lifecycle; obtainGeoPosition relies on it being
        // initialised here.
        locationBehavior = LocationBehavior(this)
        lifecycle.addObserver(locationBehavior)
    }

    private fun obtainGeoPosition() {
        locationBehavior.requestDeviceLocation()
    }

    /**
     * Device position callbacks are forwarded unchanged; the presenter decides what to do with a
     * position or a timeout.
     */
    override fun onGeoPositionUpdated(devicePosition: GeoPosition) {
        presenter().onGeoPositionObtained(devicePosition)
    }

    override fun onGeoPositionTimeout() {
        presenter().onGeoPositionTimeout()
    }

    override fun onRequestPermissionsResult(requestCode: Int, perms: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults)
        permissionsHelper.setRequestedFlag(this, perms)
        // Permission results for any other request code are ignored.
        when (requestCode) {
            1 -> presenter().onRequestPermissionsResult(permissionsState())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from an activity started with code 1 re-reads permissions, the same as
            // after the system permission dialog.
            1 -> presenter().onRequestPermissionsResult(permissionsState())
        }
    }

    override fun locationSelected(location: SearchLocation) {
        presenter().locationSelected(location, permissionsState())
    }

    override fun onUpPressed() {
        // The presenter is told first, before the base class handles the up navigation.
        presenter().upPressed()
        super.onUpPressed()
    }

    private fun finishActivity(searchLocation: SearchLocation) {
        // RESULT_OK with the built intent is what the caller reads back through
        // retrieveSelectedLocation.
        setResult(Activity.RESULT_OK, buildLocationSearchResultIntent(searchLocation))
        finish()
    }

    private fun setUpLocationsList() {
        locationsList.layoutManager = LinearLayoutManager(this)
        // The activity is passed twice: once as the context and once as the
        // LocationSelectedListener, so row taps come back through locationSelected.
        locationsList.adapter = LocationsAdapter(layoutInflaterFactory, presenter().viewState(), this, this, placesHelper)
        locationsList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun addSearchTextListener() {
        // Each debounced text value is consumed on the UI dispatcher and searched with the
        // permissions state current at that moment.
        launch(UI) {
            searchText.onTextChanged().debounce(debounceMillis, TimeUnit.MILLISECONDS)
                .consumeEach { presenter().search(it, placesHelper, permissionsState()) }
        }
        // Every edit jumps the list back to the top. Blank text is searched at once, skipping the
        // debounce, so clearing the field refreshes the list without waiting.
        searchText.afterTextChanged {
            locationsList.scrollToPosition(0)
            if (it.isNullOrBlank()) {
                presenter().search("$it", placesHelper, permissionsState())
            }
        }
        searchText.setOnEditorActionListener { _, _, _ -> true } // Consume all editor actions
    }

    private fun updateViewState(data: LocationsViewState?) {
        // A missing view state counts as hiding clear and cancel.
        showClearAndCancel(data?.clearAndCancelWanted ?: false)
        searchText.setHint(data?.initialSearchName)
    }

    private fun showClearAndCancel(show: Boolean) {
        // The clear icon is the end compound drawable, at the same index 2 that onClearButton
        // checks.
        searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (show) R.drawable.ic_close_white_24dp else 0, 0)
        cancelButton.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            addClearButtonListener()
            addCancelButtonListener()
        } else {
            // While hidden, both handlers become no-ops, so taps where the clear icon or cancel
            // button used to be do nothing.
            cancelButton.setOnClickListener { }
            searchText.setOnTouchListener { _, _ -> false }
        }
    }

    private fun addCancelButtonListener() {
        cancelButton.setOnClickListener {
            searchText.setText("")
            finish()
        }
    }

    private fun addClearButtonListener() {
        // The touch is consumed only on ACTION_UP over the clear icon. Every other event returns
        // false, so normal EditText handling continues.
        searchText.setOnTouchListener { _, event ->
            if (onClearButton(event)) {
                if (isUpEvent(event)) {
                    searchText.setText("")
                    true
                } else false
            } else false
        }
    }

    private fun isUpEvent(event: MotionEvent) = event.action == MotionEvent.ACTION_UP

    private fun onClearButton(event: MotionEvent): Boolean {
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right-hand
        // icon.
        if (searchText.compoundDrawables.size >= 2 && searchText.compoundDrawables[2] != null) {
            // The icon is hit when x lies within the icon's width of the field's right edge. For
            // example, with right at 1000 and an icon 72 wide, rawX must be at least 928.
            if (event.rawX >= searchText.right - searchText.compoundDrawables[2].bounds.width()) return true
        }
        return false
    }

    private fun showDisableAirplaneModeDialog() {
        locationDialogHelper.buildDisableAirplaneModeDialog().show(supportFragmentManager, null)
    }

    private fun showLocationServicesDisabledDialog() {
        locationDialogHelper.buildLocationServicesDisabledDialogForSuggestions().show(supportFragmentManager, null)
    }

    private fun showGoToSettingsDialog() {
        // This dialog goes through the platform fragmentManager, whereas the two dialogs above use
        // supportFragmentManager.
        GoToSettingsDialogFragment().show(fragmentManager, null)
    }

    /**
     * The state is recomputed on every call, so each presenter call sees the current grant state
     * instead of a cached one.
     */
    private fun permissionsState() = permissionsHelper.getPermissionsState(this, *locationPermissions())
}
