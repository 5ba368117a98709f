/*
 * Shows the parking rules in a full-screen dialog built on BaseFullScreenDialogFragment.
 * initialize wires a ParkingRulesAdapter into the RecyclerView and binds a Custom Tabs session
 * that later web links reuse, and onDestroyView releases that binding. The rules reach the adapter
 * through the Otto-subscribed success handler, while the failure handler offers a retry. Every tap
 * in the list comes back through one callback, which records a tracking event and then opens a web
 * page or the dialer.
 */
package com.dranoza.dranoza.widgets.parkingrules

import android.support.customtabs.CustomTabsSession
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.squareup.otto.Subscribe
import com.dranoza.dranoza.R
import com.dranoza.dranoza.events.ParkingRulesRequest
import com.dranoza.dranoza.events.ParkingRulesResponse
import com.dranoza.dranoza.helpers.AnimationHelper
import com.dranoza.dranoza.helpers.DialerHelper
import com.dranoza.dranoza.helpers.ImageHelper
import com.dranoza.dranoza.helpers.WebRedirectHelper
import com.dranoza.dranoza.shared.CustomTabsHelper
import com.dranoza.dranoza.shared.LayoutInflaterFactory
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.shared.BaseFullScreenDialogFragment

import javax.inject.Inject

class ParkingRulesWidget : BaseFullScreenDialogFragment() {

    @Inject lateinit var tracker: Tracker
    @Inject lateinit var animationHelper: AnimationHelper
    @Inject lateinit var dialerHelper: DialerHelper
    @Inject lateinit var imageHelper: ImageHelper
    @Inject lateinit var layoutInflaterHelper: LayoutInflaterFactory
    @Inject lateinit var webRedirectHelper: WebRedirectHelper
    @Inject lateinit var customTabsHelper: CustomTabsHelper
    /**
     * Set and cleared by the Custom Tabs callbacks. It stays null until a session connects, and
     * the web helpers receive it either way.
     */
    private var session : CustomTabsSession? = null
    /**
     * Result of bindToSession, passed to the web helpers alongside the session.
     */
    private var customTabsServiceBound: Boolean = false

    lateinit var parkingRulesAdapter: ParkingRulesAdapter

    override fun initialize() {
        setTitle(R.string.parking_rules_title)

        val layoutInflater = layoutInflaterHelper.getLayoutInflater(context)
        // Footer buttons send fixed keys; any other value is a rule's description URL
        parkingRulesAdapter = ParkingRulesAdapter(layoutInflater, imageHelper, animationHelper) { it ->
            when (it) {
                CALL_DRANOZA -> callDranoza()
                SHOW_FAQ -> showFAQ()
                else -> showParkingRuleUrl(it)
            }
        }

        // Needs the fragment's view to exist already. If view is null here, the !! throws.
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = parkingRulesAdapter
        view!!.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)

        // The two lambdas store the session when the service connects and clear it when it
        // disconnects.
        customTabsServiceBound = customTabsHelper.bindToSession(requireContext(), context?.getString(R.string.help_centre_url), false,
                {
                    session = it
                },
                {
                    session = null
                })
    }

    override fun onDestroyView() {
        // Releases the binding made in initialize before the base class destroys the view.
        customTabsHelper.unbind(requireContext())
        super.onDestroyView()
    }

    override fun getRequestObject() = ParkingRulesRequest()

    override fun getToolbarNavigationListener(): Runnable = Runnable { dismiss() }

    /**
     * Called by the Otto bus with the loaded rules. The adapter holds the new rules before
     * resultReceived runs.
     */
    @Subscribe fun onParkingRulesSuccess(parkingRulesSuccess: ParkingRulesResponse.ParkingRulesSuccess) {
        parkingRulesAdapter.setData(parkingRulesSuccess.parkingRules)
        resultReceived()
    }

    @Subscribe fun onParkingRulesFailure(parkingRulesFailure: ParkingRulesResponse.ParkingRulesFailure) {
        offerRetry()
    }

    private fun showFAQ() {
        // Each action is tracked first and then opens its page or the dialer.
        tracker.track(Tracker.TrackingContext.PARKING_RULES, Tracker.TrackableAction.FAQ_ACTION,
                EventAttribute.Attribute.FAQ_PARKING_RULES)
        webRedirectHelper.openHelpPage(context, customTabsServiceBound, session, fragmentManager)
    }

    private fun callDranoza() {
        tracker.track(Tracker.TrackingContext.PARKING_RULES, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
                EventAttribute.Attribute.CALL_DRANOZA_PARKING_RULES)
        dialerHelper.startDialer(fragmentManager)
    }

    private fun showParkingRuleUrl(url: String) {
        // Rule taps are tracked without an extra attribute, unlike the FAQ and call actions.
        tracker.track(Tracker.TrackingContext.PARKING_RULES, Tracker.TrackableAction.PARKING_RULES_ACTION)
        webRedirectHelper.openUrl(context, customTabsServiceBound, session, fragmentManager, url)
    }

    interface ParkingRulesDisplay {
        fun displayParkingRules()
    }
}
