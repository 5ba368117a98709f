/*
 * Shows the flex_dialog layout inside an AlertDialog with two buttons: one dismisses it, the other
 * reports a parking-rules choice. That choice goes to the listener given to newInstance; if none
 * was set, it goes to a parent fragment that implements FlexDialogListener. If neither exists, the
 * click does nothing. onStart and onStop report to New Relic's ApplicationStateMonitor as an
 * activity starting and stopping.
 */
package com.dranoza.dranoza.ui.search

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.widget.Button
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dranoza.dranoza.R

class FlexInfoDialog : DialogFragment() {
    /**
     * Receives the dialog's callbacks; it is passed to newInstance.
     */
    interface FlexDialogListener {
        fun onParkingRulesSelected()
    }

    /**
     * Set through newInstance on this instance; when the system recreates the dialog it is
     * unset and the fragment that hosts the dialog is used instead.
     */
    private lateinit var listener: FlexDialogListener

    companion object {
        fun newInstance(listener: FlexInfoDialog.FlexDialogListener): FlexInfoDialog {
            return FlexInfoDialog().also { it.listener = listener }
        }
    }

    /**
     * isInitialized is checked first because reading an unset lateinit property throws; the cast
     * yields null when there is no parent fragment or it lacks the interface.
     */
    private fun currentListener(): FlexDialogListener? =
            if (::listener.isInitialized) listener else parentFragment as? FlexDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both activity!! and context!! throw if the fragment is not attached when the dialog is
        // built.
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.flex_dialog, null)

        val positiveButton = view.findViewById<Button>(R.id.positiveButton)
        val parkingRulesButton = view.findViewById<Button>(R.id.parkingRules)

        positiveButton.setOnClickListener { dismiss() }

        // This click does not dismiss the dialog, so the listener decides whether it closes.
        parkingRulesButton.setOnClickListener { currentListener()?.onParkingRulesSelected() }

        return AlertDialog.Builder(context!!)
                .setView(view)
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
