/*
 * Shows a new rating prompt dialog in the given activity, under the caller's fragment tag.
 */
package com.dranoza.dranoza.ui.feedback

import android.support.v4.app.FragmentActivity
import javax.inject.Inject

class RatingDialogHelper @Inject constructor() {
    fun showRatingPrompt(activity: FragmentActivity, tag: String) {
        val fragment = RatingPromptDialogFragment.newInstance()
        fragment.show(activity.supportFragmentManager, tag)
    }
}
