/*
 * Decides when to show the rating prompt and records what the user answered. promptIfWanted stops
 * for good once RATING_PROMPT_ACTED_ON is true. Otherwise it shows the dialog only when no
 * LAST_PROMPTED instant is stored or RATING_PROMPT_INTERVAL has passed since that instant.
 * ratingPromptAction writes the state that this check reads: YES sets the acted-on flag, NO stores
 * the current instant, and LATER and NONE write nothing. cancel dismisses the dialog by the same
 * tag that promptIfWanted passes in.
 */
package com.dranoza.dranoza.ui.feedback

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import com.dranoza.dranoza.helpers.PersistenceHelper
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.tracking.Tracker.TrackableAction
import com.dranoza.dranoza.tracking.Tracker.TrackingContext
import javax.inject.Inject
import org.joda.time.Duration
import org.joda.time.Instant

const val RATING_PROMPT_ACTED_ON = "RATING_PROMPT_ACTED_ON"
const val LAST_PROMPTED = "LAST_PROMPTED"

/**
 * This value is passed to showRatingPrompt, and cancel uses it as the fragment tag to find the
 * dialog, so both must use the same value.
 */
private const val ENJOY = "Enjoy"

val RATING_PROMPT_INTERVAL: Duration = Duration.standardDays(180)

class RatingPromptHelper @Inject constructor(
    private val persistenceHelper: PersistenceHelper,
    private val ratingDialogHelper: RatingDialogHelper,
    private val timeHelper: TimeHelper,
    private val feedbackHelper: FeedbackHelper,
    private val tracker: Tracker) {

    interface RatingPromptHost {
        fun showRatingPromptIfWanted(delayInMilliseconds: Int)
    }

    fun promptIfWanted(activity: FragmentActivity) {
        if (persistenceHelper.readBooleanEntry(RATING_PROMPT_ACTED_ON)) {
            //RATING_PROMPT_ACTED_ON will be set to true once the user has agreed to rate the app.
            return
        }
        if (isItLongEnoughSinceThePromptWasLastShown()) {
            ratingDialogHelper.showRatingPrompt(activity, ENJOY)
        }
    }

    private fun isItLongEnoughSinceThePromptWasLastShown(): Boolean {
        val entry = persistenceHelper.readEntry(LAST_PROMPTED, Instant::class.java)
        // If the stored instant is day 0, the prompt shows only strictly after day 180, because
        // isAfter is false at exactly day 180.
        return entry == null || timeHelper.currentInstant.isAfter(entry.plus(RATING_PROMPT_INTERVAL))
    }

    fun ratingPromptAction(activity: FragmentActivity, answer: RatingPromptDialogFragment.RatingAnswer)
    {
        when(answer) {
            RatingPromptDialogFragment.RatingAnswer.YES -> {
                tracker.track(TrackingContext.RATING_ENJOYING_DRANOZA, TrackableAction.YES)
                persistenceHelper.saveEntry(RATING_PROMPT_ACTED_ON, true)
                feedbackHelper.openGooglePlayForRating(activity) // Show play store
            }
            RatingPromptDialogFragment.RatingAnswer.NO -> {
                tracker.track(TrackingContext.RATING_ENJOYING_DRANOZA, TrackableAction.NO)
                // Only NO restarts the interval, so the next prompt waits RATING_PROMPT_INTERVAL
                // from this instant.
                persistenceHelper.saveEntry(LAST_PROMPTED, timeHelper.currentInstant)
            }
            // Nothing is saved here, so the next promptIfWanted call may show the dialog again
            // straight away.
            RatingPromptDialogFragment.RatingAnswer.LATER,
            RatingPromptDialogFragment.RatingAnswer.NONE -> {
                tracker.track(TrackingContext.RATING_ENJOYING_DRANOZA, TrackableAction.LATER)
            }
        }
    }

    fun cancel(fragmentActivity: FragmentActivity) {
        val ratingPromptDialogFragment = fragmentActivity.supportFragmentManager.findFragmentByTag(ENJOY) as DialogFragment?
        ratingPromptDialogFragment?.dismiss()
    }
}
