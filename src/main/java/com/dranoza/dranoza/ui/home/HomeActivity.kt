/*
 * Hosts the home screen: a navigation drawer whose menu ids map to fragments swapped into one
 * content container, plus a toolbar button, loading indicator and search header that hosted
 * fragments control through the interfaces implemented here. Where to navigate is recorded in
 * targetScreen by the launch intent (built with IntentBuilder), by activity results for new
 * reservations and search filters, or chosen directly from the drawer. switchToTargetScreen
 * applies a recorded target, and runs after each DriverSuccess event; onResume posts the
 * DriverRequest that leads to that event. A delayed rating prompt is scheduled on a Handler and
 * cancelled in onPause, and permission results are routed back to whichever requester asked last.
 */
package com.dranoza.dranoza.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.GravityCompat
import android.support.v7.widget.Toolbar
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.squareup.otto.Subscribe
import com.dranoza.dranoza.R
import com.dranoza.dranoza.DranozaApplication
import com.dranoza.dranoza.events.AccountSwitchedEvent
import com.dranoza.dranoza.events.LogoutEvent
import com.dranoza.dranoza.events.UnsupportedVersionEvent
import com.dranoza.dranoza.events.driver.DriverRequest
import com.dranoza.dranoza.events.driver.DriverResponse
import com.dranoza.dranoza.helpers.AnimationHelper
import com.dranoza.dranoza.helpers.DialerHelper
import com.dranoza.dranoza.helpers.OptimizelyHelper
import com.dranoza.dranoza.helpers.REQUEST_SEARCH_FILTER
import com.dranoza.dranoza.helpers.RESULT_RESERVATION_CREATED
import com.dranoza.dranoza.helpers.ReservationHelper
import com.dranoza.dranoza.helpers.ResourceHelper
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper
import com.dranoza.dranoza.helpers.isNotNullOrBlank
import com.dranoza.dranoza.helpers.SupportedVersionHelper
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.shared.AccountManager
import com.dranoza.dranoza.shared.ApiServerAuthority
import com.dranoza.dranoza.shared.FeatureSwitch
import com.dranoza.dranoza.shared.PermissionsHelper
import com.dranoza.dranoza.shared.locationPermissions
import com.dranoza.dranoza.shared.PermissionsState
import com.dranoza.dranoza.shared.PromptsUserForPermissions
import com.dranoza.dranoza.shared.RequiresPermissions
import com.dranoza.dranoza.shared.SessionManager
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.account.AccountFragment
import com.dranoza.dranoza.ui.book.SearchResultsFragment
import com.dranoza.dranoza.ui.book.trips.MyTripsFragment
import com.dranoza.dranoza.ui.book.trips.tripdetail.EditTripNavigationRequest
import com.dranoza.dranoza.ui.drive.DriveFragment
import com.dranoza.dranoza.ui.feedback.FeedbackFragment
import com.dranoza.dranoza.ui.feedback.RatingPromptDialogFragment
import com.dranoza.dranoza.ui.feedback.RatingPromptHelper
import com.dranoza.dranoza.ui.search.SearchCriteria
import com.dranoza.dranoza.ui.shared.BaseActivity
import com.dranoza.dranoza.ui.shared.BaseDialogFragment
import com.dranoza.dranoza.ui.shared.LoadingIndicatorPresenter
import com.dranoza.dranoza.ui.shared.TitleController


import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        PromptsUserForPermissions, SearchResultsFragment.SearchListener, DriveFragment.ConfigureToolbar,
        DriveFragment.RetryDriveFragmentListener, RatingPromptDialogFragment.RatingPromptListener,
        RatingPromptHelper.RatingPromptHost, MainMenuActivity, ShowSearchScreenListener, LoadingIndicatorPresenter {
    // Filled in by dependency injection before use; as lateinit fields, reading one earlier throws
    // UninitializedPropertyAccessException.
    @Inject internal lateinit var accountManager: AccountManager
    @Inject internal lateinit var dialerHelper: DialerHelper
    @Inject internal lateinit var permissionsHelper: PermissionsHelper
    @Inject internal lateinit var sessionManager: SessionManager
    @Inject internal lateinit var featureSwitch: FeatureSwitch
    @Inject internal lateinit var savedFloatingReservationHelper: SavedFloatingReservationHelper
    @Inject internal lateinit var reservationHelper: ReservationHelper
    @Inject internal lateinit var timeHelper: TimeHelper
    @Inject internal lateinit var ratingPromptHelper: RatingPromptHelper
    @Inject internal lateinit var optimizelyHelper: OptimizelyHelper
    @Inject internal lateinit var resourceHelper: ResourceHelper
    @Inject internal lateinit var animationHelper: AnimationHelper
    @Inject internal lateinit var supportedVersionHelper: SupportedVersionHelper

    // Looked up on every read, so it is whatever fragment currently sits in drawer_content, or
    // null before the first replaceFragment commits.
    val selectedFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.drawer_content)

    // Pending navigation target, set by handleIntent or onReservationCreation and reset to DEFAULT
    // once switchToFragmentWithMenuId finds a fragment; DEFAULT means switchToTargetScreen does
    // nothing.
    var targetScreen: TargetScreen = TargetScreen.DEFAULT
    // Last criteria returned by the search filter screen, forwarded to SearchResultsFragment in
    // onSearchFilter.
    private var searchCriteria: SearchCriteria? = null

    // Drawer header views, bound in setupDrawer from the navigation header at index 0.
    internal lateinit var zipcardNumberLabel: TextView
    internal lateinit var accountLabel: TextView
    internal lateinit var driverId: TextView

    // Maps drawer menu item ids to the title and fragment class for that item; filled by
    // createDrawerOptions.
    internal lateinit var drawerOptions: SparseArray<DrawerOption>
    // Only the most recent requester is kept, so a second request before the first result arrives
    // redirects that result to the newer requester.
    private var permissionsRequester: RequiresPermissions? = null
    private var titleController: TitleController? = null

    // Created on the thread that constructs the activity, so the rating prompt runnable runs on
    // that thread's Looper.
    private val handler = Handler()
    // Set only in onReservationCreation for trips that go to My Trips, and cleared once the prompt
    // opportunity is taken.
    private var isSuitableTimeForARatingPrompt = false

    // Debug-build server endpoint labels; they stay null unless initializeEndpointsIndicator finds
    // them in the header.
    internal var apiServerView: TextView? = null
    internal var bridgeServerView: TextView? = null

    // Travels inside intent extras as a Serializable; EDIT_TRIP is translated to DRIVE by
    // handleIntent and never reaches switchToTargetScreen as itself.
    enum class TargetScreen {
        DRIVE,
        RESERVE,
        MY_TRIPS,
        EDIT_TRIP,
        DEFAULT
    }

    // The launch intent is handled only on a fresh start; after recreation targetScreen starts
    // again at DEFAULT because it is not saved in the bundle. The toolbar button treats the
    // fragment in the container as a DriveFragment and forwards its clicks there.
    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val toolbar = findViewById<Toolbar>(R.id.home_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_action_menu)
        setSupportActionBar(home_toolbar)
        setupDrawer()
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        val userId = sessionManager.getUserId()
        optimizelyHelper.initializeShowHideCardsExperiment(userId)

        val toolbarButton = findViewById<Button>(R.id.toolbar_button)
        toolbarButton.setOnClickListener {
            val selectedFragment = selectedFragment as DriveFragment
            selectedFragment.cancelButtonClicked()
        }
    }

    // Each resume re-checks the app version and asks for the driver again; the DriverSuccess reply
    // is what finally applies any pending targetScreen.
    override fun onResume() {
        super.onResume()
        supportedVersionHelper.checkForSupportedVersion()
        post(DriverRequest(false))
    }

    // The requester is stored before delegating so onRequestPermissionsResult can hand it the
    // outcome.
    override fun requestPermissions(permissionsRequester: RequiresPermissions, requestCode: Int, permissions: Array<String>) {
        this.permissionsRequester = permissionsRequester
        permissionsHelper.requestPermissions(this, requestCode, *permissions)
    }

    // Marks the permissions as already requested, then reports the current state computed for this
    // request code to the stored requester, if any.
    override fun onRequestPermissionsResult(requestCode: Int, perms: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults)
        permissionsHelper.setRequestedFlag(this, perms)
        permissionsRequester?.permissionsRequestCompleted(requestCode, permissionsState(requestCode))
    }

    // Cancelled before super so a delayed prompt cannot fire while the activity is no longer in
    // the foreground.
    override fun onPause() {
        cancelRatingPrompt()
        super.onPause()
    }

    // The toolbar navigation icon arrives as android.R.id.home and opens the drawer; everything
    // else goes to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result: Boolean
        if (item.itemId == android.R.id.home) {
            drawer_layout.openDrawer(GravityCompat.START)
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    // Results without data are ignored. A created reservation is recognised by result code alone,
    // whatever request started it, while a filter result needs both REQUEST_SEARCH_FILTER and
    // RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            if (isReservationCreatedRequest(resultCode)) {
                onReservationCreation(data)
            } else if (isSearchFilterRequest(requestCode, resultCode)) {
                onSearchFilter(data)
            }
        }
    }

    // Tracks the tap and closes the drawer first; sign-out only opens a confirmation dialog, other
    // ids go to switchToFragmentWithMenuId, and returning true reports the selection as handled.
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        trackMenuAction(menuItem)
        drawer_layout.closeDrawer(GravityCompat.START)
        val menuId = menuItem.itemId

        if (R.id.drawer_menu_sign_out == menuId) {
            showSignOutDialog()
        } else {
            switchToFragmentWithMenuId(menuId)
        }
        return true
    }

    // Clears both the helper's prompt state and any runnable still waiting in the handler.
    private fun cancelRatingPrompt() {
        ratingPromptHelper.cancel(this)
        handler.removeCallbacks(ratingPromptRunnable)
    }

    // Any other request code passes an empty permission list to getPermissionsState.
    private fun permissionsState(requestCode: Int): PermissionsState {
        var permissions = arrayOf<String>()
        // request code 1 is the location permissions request
        if (requestCode == 1) {
            permissions = locationPermissions()
        }
        return permissionsHelper.getPermissionsState(this, *permissions)
    }

    override fun showSearchFragment() {
        switchToFragmentWithMenuId(R.id.drawer_menu_reserve)
    }

    // Always builds a new DriveFragment and replaces the container, even if a drive fragment is
    // already shown, reusing the drive option's tag so later tag lookups find it; title, checked
    // item and currentMenuId are left as they were.
    override fun retryDriveFragment() {
        val fragment = DriveFragment()
        val option = drawerOptions.get(R.id.drawer_menu_drive)
        val tag = option.fragmentTag
        replaceFragment(fragment, tag)
    }

    // The indicator is looked up on each call rather than cached.
    override fun showLoadingIndicator() {
        val loadingIndicator = findViewById<ProgressBar>(R.id.loading_indicator)
        loadingIndicator.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        val loadingIndicator = findViewById<ProgressBar>(R.id.loading_indicator)
        loadingIndicator.visibility = View.GONE
    }

    // Toggles the container above search results that holds the search bar updated by
    // updateLocationSearchBar.
    override fun showSearchScreenHeader() {
        val searchScreenHeaderContainer = findViewById<LinearLayout>(R.id.search_screen_header_container)
        searchScreenHeaderContainer.visibility = View.VISIBLE
    }

    override fun hideSearchScreenHeader() {
        val searchScreenHeaderContainer = findViewById<LinearLayout>(R.id.search_screen_header_container)
        searchScreenHeaderContainer.visibility = View.GONE
    }

    override fun isDrawerClosed(): Boolean {
        return !drawer_layout.isDrawerOpen(GravityCompat.START)
    }

    // Takes a string resource id for the label and makes the button visible in the same call.
    override fun showToolbarButton(stringId: Int) {
        toolbar_button.setText(stringId)
        toolbar_button.visibility = View.VISIBLE
    }

    override fun hideToolbarButton() {
        toolbar_button.visibility = View.GONE
    }

    override fun enableToolbarButton(enabled: Boolean) {
        toolbar_button.isEnabled = enabled
    }

    // Does nothing unless a reservation just made this a suitable time. Removing first means
    // repeated calls reschedule one prompt instead of queuing several; with delay 3000 the prompt
    // runs 3 s after the last call unless onPause cancels it.
    override fun showRatingPromptIfWanted(delay: Int) {
        if (isSuitableTimeForARatingPrompt) {
            handler.removeCallbacks(ratingPromptRunnable)
            handler.postDelayed(ratingPromptRunnable, delay.toLong())
        }
    }

    // The flag is cleared after one attempt, so each qualifying reservation allows a single
    // prompt.
    private fun takeRatingPromptOpportunity() {
        ratingPromptHelper.promptIfWanted(this)
        isSuitableTimeForARatingPrompt = false
    }

    // Updates the header label and then applies the target recorded by an intent or activity
    // result.
    @Subscribe
    fun onDriverSuccess(response: DriverResponse.DriverSuccess) {
        val zipcard = response.driver.zipcard
        setZipcardNumberLabel(zipcard)
        switchToTargetScreen()
    }

    // An empty value makes setZipcardNumberLabel show the "unavailable" text.
    @Subscribe
    fun onDriverFailure(response: DriverResponse.DriverFailure) {
        setZipcardNumberLabel("")
    }

    @Subscribe
    fun onUnsupportedVersion(unsupportedVersionEvent: UnsupportedVersionEvent) {
        supportedVersionHelper.launchUnsupportedVersionActivity(this)
    }

    @Subscribe
    fun onAccountSwitched(event: AccountSwitchedEvent) {
        updateAccountLabel()
    }

    // Posts a LogoutEvent on the event bus; handling it is left to subscribers.
    fun signOut() {
        post(LogoutEvent())
    }

    override fun ratingPromptAction(answer: RatingPromptDialogFragment.RatingAnswer) {
        ratingPromptHelper.ratingPromptAction(this, answer)
    }

    // Updates targetScreen for the new intent; onResume follows onNewIntent, so the next
    // DriverSuccess applies it.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // A saved floating trip is enough to send the user to the drive screen in handleIntent.
    private fun hasSavedFlexReservation(): Boolean {
        return savedFloatingReservationHelper.trip != null
    }

    // Account selection is not tracked; sign-out also records a reason attribute.
    private fun trackMenuAction(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.drawer_menu_reserve -> tracker.track(Tracker.TrackingContext.NAV_PANEL, Tracker.TrackableAction.RESERVE_ACTION)
            R.id.drawer_menu_my_trips -> tracker.track(Tracker.TrackingContext.NAV_PANEL, Tracker.TrackableAction.MY_TRIPS_ACTION)
            R.id.drawer_menu_drive -> tracker.track(Tracker.TrackingContext.NAV_PANEL, Tracker.TrackableAction.DRIVE_ACTION)
            R.id.drawer_menu_feedback -> tracker.track(Tracker.TrackingContext.NAV_PANEL, Tracker.TrackableAction.FEEDBACK_ACTION)
            R.id.drawer_menu_sign_out -> tracker.track(Tracker.TrackingContext.NAV_PANEL, Tracker.TrackableAction.SIGN_OUT_ACTION, EventAttribute.Attribute.REASON_SIGN_OUT)
        }
    }

    private fun updateAccountLabel() {
        val account = accountManager.getSelectedAccount()
        accountLabel.setText(account.name)
    }

    // A single instance is kept so removeCallbacks can find and cancel it.
    private val ratingPromptRunnable = Runnable { takeRatingPromptOpportunity() }

    // The TitleController is created lazily on first use and reused afterwards.
    private fun setTitle(title: String) {
        if (titleController == null) {
            titleController = TitleController.ForActivity(this)
        }
        titleController?.setTitle(title)
    }

    // EDIT_TRIP and DEFAULT fall through without navigating, leaving targetScreen unchanged.
    private fun switchToTargetScreen() {
        when (targetScreen) {
            TargetScreen.RESERVE -> switchToFragmentWithMenuId(R.id.drawer_menu_reserve)
            TargetScreen.DRIVE -> switchToFragmentWithMenuId(R.id.drawer_menu_drive)
            TargetScreen.MY_TRIPS -> switchToFragmentWithMenuId(R.id.drawer_menu_my_trips)
            else -> {
            }
        }
    }

    // Stays -1 until a drawer option has been shown through switchToFragmentWithMenuId.
    override var currentMenuId = -1

    // Ids without a drawer option, such as sign-out, return silently. An existing fragment with
    // the option's tag is reused; if it is already visible only the checked item, targetScreen and
    // currentMenuId change. Example: picking Drive while Drive is shown skips the title, loading
    // indicator and replace steps.
    fun switchToFragmentWithMenuId(menuId: Int) {
        val option = drawerOptions.get(menuId) ?: return
        val fragment = findFragment(option)
        if (fragment != null) {
            setMenuItemChecked(menuId)

            if (!fragment.isVisible) {
                setTitle(option.description)
                hideLoadingIndicator()
                replaceFragment(fragment, option.fragmentTag)
            }

            targetScreen = TargetScreen.DEFAULT
            currentMenuId = menuId
        }
    }

    // Writes the location text into the search bar of the search screen header.
    fun updateLocationSearchBar(searchLocation: String) {
        val searchBarText = findViewById<TextView>(R.id.search_bar_text)
        searchBarText.text = searchLocation
    }

    // Null or blank values become the "unavailable" string, which is then inserted into the
    // zipcard_number format.
    private fun setZipcardNumberLabel(zipcard: String?) {
        var zipcard = zipcard
        if (!isNotNullOrBlank(zipcard)) {
            zipcard = getString(R.string.zipcard_number_unavailable)
        }
        zipcardNumberLabel.text = getString(R.string.zipcard_number, zipcard)
    }

    private fun showDriverId(driverId: String) {
        this.driverId.text = driverId
        this.driverId.visibility = View.VISIBLE
    }

    // Floating trips and trips that can be picked up now lead to Drive; others lead to My Trips
    // and enable the rating prompt. Floating trips are also saved so Drive can show them, and the
    // switch happens immediately instead of waiting for DriverSuccess.
    private fun onReservationCreation(data: Intent) {
        val trip = data.getSerializableExtra("NEW_TRIP") as Trip
        if (isFloatingOrCanBePickedUp(trip)) {
            targetScreen = TargetScreen.DRIVE
        } else {
            isSuitableTimeForARatingPrompt = true
            targetScreen = TargetScreen.MY_TRIPS
        }

        if (trip.isFloating) {
            saveFloatingReservationFromIntent(data, trip)
        }

        switchToTargetScreen()
    }

    // Keeps the criteria and passes them to the fragment in the container, taken to be the
    // SearchResultsFragment.
    private fun onSearchFilter(data: Intent) {
        searchCriteria = data.getSerializableExtra("SEARCH_CRITERIA_EXTRA") as SearchCriteria
        val fragment = selectedFragment as SearchResultsFragment
        fragment.onSearchFilterUpdate(searchCriteria)
    }

    // A trip counts as usable now if it is floating or the reservation helper finds it active for
    // its status and start time at the current time.
    private fun isFloatingOrCanBePickedUp(trip: Trip): Boolean {
        return trip.isFloating || reservationHelper.isActiveForStartTime(trip.status(), trip.startTime(), timeHelper.currentDateTime)
    }

    // The location name comes from the same result intent and is stored with the trip.
    private fun saveFloatingReservationFromIntent(data: Intent, trip: Trip) {
        val locationName = data.getStringExtra("LOCATION_NAME")
        savedFloatingReservationHelper.save(trip, locationName)
    }

    // Reuses the fragment registered under the option's tag, or instantiates the option's class by
    // name with no arguments.
    private fun findFragment(option: DrawerOption): Fragment? {
        val fragment = supportFragmentManager.findFragmentByTag(option.fragmentTag)
        return fragment ?: Fragment.instantiate(this, option.fragmentClass.name)
    }

    // Only the result code is compared; the request code plays no part.
    private fun isReservationCreatedRequest(resultCode: Int): Boolean {
        return resultCode == RESULT_RESERVATION_CREATED
    }

    private fun isSearchFilterRequest(requestCode: Int, resultCode: Int): Boolean {
        return requestCode == REQUEST_SEARCH_FILTER && resultCode == Activity.RESULT_OK
    }

    // Marks the item as checked in the navigation view's menu.
    private fun setMenuItemChecked(menuId: Int) {
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        val item = navigationView.menu.findItem(menuId)
        item.isChecked = true
    }

    // The tag passed here is what findFragment later uses to reuse the fragment; the transaction
    // is committed asynchronously.
    private fun replaceFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.drawer_content, fragment, tag)
                .commit()
    }

    // Its handleAction calls signOut when confirmed.
    private fun showSignOutDialog() {
        val dialogFragment = SignOutConfirmationDialog()
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    // Must run after setContentView; header views are bound before updateAccountLabel uses
    // accountLabel, and drawer options are built last.
    private fun setupDrawer() {
        drawer_layout.fitsSystemWindows = true
        drawer_layout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        navigation_view.setNavigationItemSelectedListener(this)

        val headerView = navigation_view.getHeaderView(0)
        accountLabel = headerView.findViewById(R.id.account_label)
        driverId = headerView.findViewById(R.id.driver_id)
        zipcardNumberLabel = headerView.findViewById(R.id.zipcard_number_label)
        updateAccountLabel()

        // Server endpoint labels appear only in debug builds. They require the application to
        // implement ApiServerAuthority and to be a DranozaApplication.
        if (featureSwitch.isDebugBuild) {
            initializeEndpointsIndicator(headerView)
        }

        createDrawerOptions()
    }

    // Each label is filled only if the header contains it, then made visible.
    private fun initializeEndpointsIndicator(headerView: View) {
        apiServerView = headerView.findViewById(com.zc.avancar.R.id.coreApiServerText)
        if (apiServerView != null) {
            apiServerView!!.text = "core: " + (application as ApiServerAuthority).coreApiServer
        }
        apiServerView?.visibility = View.VISIBLE

        bridgeServerView = headerView.findViewById(R.id.bridge_server)
        if (bridgeServerView != null) {
            bridgeServerView!!.text = "bridge: " + (application as DranozaApplication).bridgeApiServer
        }

        bridgeServerView?.visibility = View.VISIBLE
    }

    // Sign-out has no entry, which is why switchToFragmentWithMenuId returns early for it; each
    // option's fragment tag comes from DrawerOption.
    private fun createDrawerOptions() {
        drawerOptions = SparseArray()
        drawerOptions.put(R.id.drawer_menu_feedback,
                DrawerOption(getString(R.string.feedback), FeedbackFragment::class.java))
        drawerOptions.put(R.id.drawer_menu_reserve,
                DrawerOption(getString(R.string.drawer_reserve), SearchResultsFragment::class.java))
        drawerOptions.put(R.id.drawer_menu_drive,
                DrawerOption(getString(R.string.drawer_drive), DriveFragment::class.java))
        drawerOptions.put(R.id.drawer_menu_my_trips,
                DrawerOption(getString(R.string.drawer_my_trips), MyTripsFragment::class.java))
        drawerOptions.put(R.id.drawer_menu_account,
                DrawerOption(getString(R.string.account), AccountFragment::class.java))
    }

    // Checks run in a fixed order: My Trips, edit trip, drive (or any saved floating reservation),
    // then reserve. For example, a RESERVE intent with a saved floating trip still ends up on
    // DRIVE.
    private fun handleIntent(intent: Intent) {
        if (IntentBuilder.shouldGoToMyTrips(intent)) {
            targetScreen = TargetScreen.MY_TRIPS
        } else if (IntentBuilder.shouldGoToEditTrip(intent)) {
            targetScreen = TargetScreen.DRIVE
            editTrip(intent)
        } else if (IntentBuilder.shouldGoToDriveScreen(intent) || hasSavedFlexReservation()) {
            targetScreen = TargetScreen.DRIVE
        } else if (IntentBuilder.shouldGoToReserveScreen(intent)) {
            targetScreen = TargetScreen.RESERVE
        }
    }

    // Without a trip in the intent, nothing is opened; otherwise the reservation update screen
    // starts with "Deep Link" as the request's label.
    private fun editTrip(intent: Intent) {
        val trip = IntentBuilder.currentTripFrom(intent)
        trip?.let {
            appNavigationHelper.goToUpdateReservationActivity(this, EditTripNavigationRequest(it, "Deep Link"))
        }
    }

    // Builds the intent that opens HomeActivity; both values stay null unless set, and the extra
    // keys match those read by the companion functions.
    class IntentBuilder(private val context: Context) {
        private var targetScreen: TargetScreen? = null
        private var currentTrip: Trip? = null

        fun targetScreen(targetScreen: TargetScreen): IntentBuilder {
            this.targetScreen = targetScreen
            return this
        }

        fun currentTrip(currentTrip: Trip?): IntentBuilder {
            this.currentTrip = currentTrip
            return this
        }

        /**
         * Both extras are written even when null, so readers see null for unset values.
         */
        fun build(): Intent {
            return Intent(context, HomeActivity::class.java)
                    .putExtra("targetScreen", targetScreen)
                    .putExtra("currentTrip", currentTrip)
        }

        /**
         * Missing extras read as null, so every shouldGoTo check returns false; identity
         * comparison works because each enum constant is a single instance.
         */
        companion object {
            internal fun shouldGoToDriveScreen(intent: Intent): Boolean {
                return targetScreenFrom(intent) === TargetScreen.DRIVE
            }

            internal fun shouldGoToReserveScreen(intent: Intent): Boolean {
                return targetScreenFrom(intent) === TargetScreen.RESERVE
            }

            internal fun shouldGoToMyTrips(intent: Intent): Boolean {
                return targetScreenFrom(intent) === TargetScreen.MY_TRIPS
            }

            internal fun shouldGoToEditTrip(intent: Intent): Boolean {
                return targetScreenFrom(intent) === TargetScreen.EDIT_TRIP
            }

            /**
             * Enum deserialization yields the same constant, so the identity checks above hold
             * after the intent is passed.
             */
            private fun targetScreenFrom(intent: Intent): TargetScreen? {
                return intent.getSerializableExtra("targetScreen") as TargetScreen?
            }

            internal fun currentTripFrom(intent: Intent): Trip? {
                return intent.getSerializableExtra("currentTrip") as Trip?
            }
        }
    }

    // Confirmation dialog whose message is set in onCreate; its action treats the hosting activity
    // as a HomeActivity and calls signOut.
    class SignOutConfirmationDialog : BaseDialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setMessage(getString(R.string.would_you_like_to_sign_out))
        }

        override fun handleAction() {
            (activity as HomeActivity).signOut()
        }
    }
}
