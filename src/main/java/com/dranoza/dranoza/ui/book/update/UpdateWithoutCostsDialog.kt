/*
 * Asks the user to confirm an update, and runs a caller-supplied callback only when the positive
 * button is pressed. The callback comes in through newInstance and is kept in a field, while
 * onStart and onStop report the dialog's visibility to the New Relic state monitor.
 */
package com.dranoza.dranoza.ui.book.update

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dranoza.dranoza.R

@Instrumented
class UpdateWithoutCostsDialog : DialogFragment() {

    companion object Creator {
        fun newInstance(positiveAction: () -> Unit): UpdateWithoutCostsDialog {
            val fragment = UpdateWithoutCostsDialog()
            fragment.positiveAction = positiveAction
            return fragment
        }
    }

    /**
     * This is not kept in the fragment arguments, so a dialog recreated by the system has it
     * unset, and the positive button then does nothing.
     */
    private lateinit var positiveAction: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context!!)
                .setMessage(getString(R.string.dialog_update_without_costs_title))
                .setPositiveButton(R.string.dialog_update_anyway) { _, _ ->
                    if (::positiveAction.isInitialized) positiveAction()
                }
                .setNegativeButton(R.string.dialog_do_not_update) { _, _ -> }
                .create()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
