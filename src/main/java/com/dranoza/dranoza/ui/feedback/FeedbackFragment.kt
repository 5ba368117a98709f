/*
 * Shows the feedback screen and sends a tap on its rate-the-app row to the store. The layout is
 * inflated in onCreateView, and the click listener is attached once the view exists. Each tap
 * first records a tracking event, then hands opening the store to the injected FeedbackHelper.
 */
package com.dranoza.dranoza.ui.feedback

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dranoza.dranoza.R
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.shared.BaseFragment
import javax.inject.Inject

class FeedbackFragment : BaseFragment<AppCompatActivity>() {

    @Inject
    lateinit var feedbackHelper: FeedbackHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<LinearLayout>(R.id.rateTheApp).setOnClickListener {
            rateTheAppClicked()
        }
    }

    fun rateTheAppClicked() {
        tracker.track(
            Tracker.TrackingContext.FEEDBACK,
            Tracker.TrackableAction.RATE_APP_ACTION
        )

        // This needs an attached activity, because the helper starts the store intent from it.
        feedbackHelper.openGooglePlayForRating(activity!!)
    }
}
