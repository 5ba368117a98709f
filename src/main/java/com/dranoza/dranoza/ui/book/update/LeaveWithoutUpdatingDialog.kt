/*
 * A Yes/No dialog asks whether to leave without updating and runs a caller-supplied action on Yes,
 * while No only closes it. Create it through newInstance so that the action and the message are
 * set before the dialog is built. The message resource id is written to the saved state and read
 * back in onCreateDialog, so the text survives recreation. The trace field and the start/stop
 * calls hook the fragment into New Relic monitoring.
 */
package com.dranoza.dranoza.ui.book.update

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dranoza.dranoza.R

@Instrumented
class LeaveWithoutUpdatingDialog : DialogFragment(), TraceFieldInterface {
    @JvmField
    var _nr_trace: Trace? = null

    /**
     * New Relic instrumentation calls this to hand the fragment its current trace.
     */
    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }
    /**
     * Set by newInstance. A fragment rebuilt after recreation gets message back from its saved
     * state, but leaves positiveAction uninitialized, so Yes then only closes the dialog.
     */
    private lateinit var positiveAction: () -> Unit
    /**
     * String resource id passed to setMessage; it stays 0 if newInstance was not used.
     */
    private var message: Int = 0

    companion object Creator {
        fun newInstance(message: Int, positiveAction: () -> Unit): LeaveWithoutUpdatingDialog {
            return LeaveWithoutUpdatingDialog().apply {
                this.positiveAction = positiveAction
                this.message = message
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the saved value if present and otherwise keeps the one from newInstance.
        if (savedInstanceState != null) message = savedInstanceState.getInt("message", message)

        val alertDialog = AlertDialog.Builder(context!!)
                .setTitle(getString(R.string.dialog_leave_without_updating_title))
                .setMessage(message)
                .setNegativeButton(R.string.dialog_no, null)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    if (::positiveAction.isInitialized) positiveAction()
                }
                .create()
        return alertDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The "message" key must match the key read in onCreateDialog.
        outState.putInt("message", message)
    }

    override fun onStart() {
        super.onStart()
        // Tells New Relic that a screen started, paired with the stopped call in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
