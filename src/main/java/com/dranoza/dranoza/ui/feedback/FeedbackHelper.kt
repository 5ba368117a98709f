/*
 * Opens the running app's store page so the user can rate it, falling back step by step. It first
 * tries the market-scheme intent, then the web page on play.google.com, and shows a toast if
 * IntentHelper reports neither one as safe to start.
 */
package com.dranoza.dranoza.ui.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.IntentHelper
import com.dranoza.dranoza.shared.annotations.ForApplication
import javax.inject.Inject

class FeedbackHelper @Inject constructor(
    @ForApplication private val context: Context,
    private val intentHelper: IntentHelper
) {

    fun openGooglePlayForRating(activity: FragmentActivity) {
        // The activity's package name forms the id in both store links, so the page opened is this
        // app's own.
        val appPackageName = activity.packageName
        val rateTheApp = createRateTheAppIntent(appPackageName)
        if (intentHelper.isIntentSafe(rateTheApp)) {
            activity.startActivity(rateTheApp)
        } else {
            val visitGooglePlay = createGooglePlayWebIntent(appPackageName)
            startIntentAndShowMessageOnError(activity, visitGooglePlay)
        }
    }

    /**
     * Uses the injected application context, so the toast does not depend on any activity.
     */
    private fun showToastAsLastResort() {
        Toast.makeText(context, R.string.visit_google_play_and_rate, Toast.LENGTH_SHORT).show()
    }

    private fun startIntentAndShowMessageOnError(activity: Activity, intent: Intent) {
        if (intentHelper.isIntentSafe(intent)) {
            activity.startActivity(intent)
        } else {
            showToastAsLastResort()
        }
    }

    private fun createRateTheAppIntent(appPackageName: String): Intent {
        val rateTheApp = Intent(Intent.ACTION_VIEW)
        rateTheApp.data = Uri.parse("market://details?id=$appPackageName")

        return rateTheApp
    }

    private fun createGooglePlayWebIntent(appPackageName: String): Intent {
        val visitGooglePlay = Intent(Intent.ACTION_VIEW)
        visitGooglePlay.data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")

        return visitGooglePlay
    }
}
