/*
 * Asks whether the user enjoys the app and offers to rate it. Each button only records its answer
 * in a field, and onDismiss then passes that answer to the host, which must implement
 * RatingPromptListener. onStart and onStop report visibility to the New Relic state monitor.
 */
package com.dranoza.dranoza.ui.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dranoza.dranoza.R

@Instrumented
class RatingPromptDialogFragment : DialogFragment() {

    enum class RatingAnswer { NONE, YES, LATER, NO }

    companion object {
        fun newInstance(): RatingPromptDialogFragment {
            return RatingPromptDialogFragment()
        }
    }

    /**
     * This stays NONE when the dialog closes without a button, for example on a back press or a
     * tap outside, and NONE is then still sent to the host.
     */
    var answer = RatingAnswer.NONE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(context)
        image.setImageResource(R.drawable.rate_image)
        return AlertDialog.Builder(context!!)
                .setTitle(R.string.enjoying_dranoza_prompt)
                .setMessage(R.string.rating_prompt)
                .setNegativeButton(R.string.feedback_no_thanks) { _, _ -> answer = RatingAnswer.NO }
                .setPositiveButton(R.string.feedback_sure) { _, _ -> answer = RatingAnswer.YES }
                .setNeutralButton(R.string.ask_me_later) { _, _ -> answer = RatingAnswer.LATER }
                .setView(image)
                .create()
    }

    /**
     * Runs after a button handler has set the answer. A null host is skipped, but a host that is
     * not a RatingPromptListener makes the cast throw.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (host as RatingPromptListener?)?.ratingPromptAction(answer)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    interface RatingPromptListener {
        fun ratingPromptAction(answer: RatingAnswer)
    }
}
