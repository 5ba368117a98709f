package com.dranoza.dranoza.ui.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.ui.account.BaseLoginActivity
import com.dranoza.dranoza.ui.account.LoginFragment
import com.dranoza.dranoza.ui.home.HomeActivity.TargetScreen
import com.dranoza.dranoza.ui.home.launchHomeAsNewTask

class DeepLinkHandlerActivity : BaseLoginActivity() {

    /**
     * Hosts are matched ignoring case, so "MyTrips" resolves to MY_TRIPS_DEEP_LINK.
     */
    internal enum class DeepLinkType private constructor(internal val host: String) {
        MY_TRIPS_DEEP_LINK("mytrips"),
        EDIT_TRIP_DEEP_LINK("edittrip"),
        SEARCH_DEEP_LINK("search"),
        DRIVE_DEEP_LINK("drive"),
        LAUNCH_DEEP_LINK("launch");

        companion object {
            /**
             * Based on the host in the URL a DeepLinkType will be returned.
             * If the host does not equal a defined deep link type then launch (LAUNCH_DEEP_LINK) is returned.
             *
             * @param intent the intent that started this activity..
             * @return LAUNCH_DEEP_LINK if the host is unknown, else the correct DeepLinkType.
             */
            fun parse(intent: Intent?): DeepLinkType {
                val data = intent?.data
                val host: String? = data?.host
                // The default covers a null intent, missing data, a missing host and an unknown
                // host.
                var type = LAUNCH_DEEP_LINK
                for (item in DeepLinkType.values()) {
                    if (item.host.equals(host, ignoreCase = true)) {
                        type = item
                        break
                    }
                }
                return type
            }
        }
    }

    private var currentTrip: Trip? = null
    private lateinit var deepLinkType: DeepLinkType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.activity_login_title)
        setContentView(R.layout.activity_login)
        deepLinkType = DeepLinkType.parse(intent)
    }

    override fun onResume() {
        super.onResume()
        fragment()?.view?.visibility = View.GONE // Must hide fragment before user is logged in/if already logged in to stop fragment being seen for quick flash
    }

    override fun onPause() {
        // The reset makes a later login route as a plain launch, unless onNewIntent parses a fresh
        // link first.
        deepLinkType = DeepLinkType.LAUNCH_DEEP_LINK
        super.onPause()
    }

    override fun needsUserNameAndPassword() {
        // If we get here then we are showing the fragment and hence NOT already logged in.
        // As such lets make the fragment visible and set the focus to the user name text edit.
        fragment()?.view?.visibility = View.VISIBLE
        fragment()?.setFocus()
    }

    override fun loginSucceeded(currentTrip: Trip?) {
        this.currentTrip = currentTrip
        initiateDeepLinkHandling()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This runs after onPause has reset the type, so the new link's target takes effect.
        deepLinkType = DeepLinkType.parse(intent)
    }

    private fun fragment(): LoginFragment? {
        return supportFragmentManager.findFragmentById(R.id.login_fragment) as LoginFragment
    }

    private fun initiateDeepLinkHandling() {
        when (deepLinkType) {
            DeepLinkType.MY_TRIPS_DEEP_LINK -> {
                goToHomeScreen(TargetScreen.MY_TRIPS)
            }
            DeepLinkType.EDIT_TRIP_DEEP_LINK -> {
                // A floating trip, or no trip at all, cannot be edited, so both fall back to My
                // trips.
                goToHomeScreen(if (hasEditableCurrentTrip()) TargetScreen.EDIT_TRIP else TargetScreen.MY_TRIPS)
            }
            DeepLinkType.SEARCH_DEEP_LINK -> {
                // The tracker flag is set before Home starts, so Home sees it from the search
                // link.
                tracker.setFromSearchDeepLink(true)
                goToHomeScreen(TargetScreen.RESERVE)
            }
            DeepLinkType.DRIVE_DEEP_LINK -> {
                // Drive needs a current trip. Without one, My trips is shown instead.
                if (currentTrip == null) {
                    goToHomeScreen(TargetScreen.MY_TRIPS)
                } else {
                    tracker.setFromDriveDeepLink(true)
                    goToHomeScreen(TargetScreen.DRIVE)
                }
            }
            DeepLinkType.LAUNCH_DEEP_LINK -> {
                // For a plain launch, a current trip opens Drive and no trip opens Reserve.
                goToHomeScreen(if (currentTrip == null) TargetScreen.RESERVE else TargetScreen.DRIVE)
            }
        }
    }

    private fun hasEditableCurrentTrip(): Boolean {
        // A null trip yields false.
        return currentTrip?.isFloating?.not() ?: false
    }

    private fun goToHomeScreen(targetScreen: TargetScreen) {
        launchHomeAsNewTask(this, targetScreen, currentTrip)
        // This activity ends here and does not stay behind Home.
        finish()
    }

}
