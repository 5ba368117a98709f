/*
 * A dialog near the top of the window offers a round-trip or floating service, reports the pick to
 * a listener, then closes itself. The caller must use the three-argument show, which stores the
 * vertical offset and the listener before the fragment is shown. onCreateDialog then restores the
 * offset if the fragment is being recreated, inflates the layout, wires both selectors and
 * positions the window. Only the offset is saved across recreation, so after a restore the pick
 * goes to a parent fragment that implements the listener. Start and stop are reported to the
 * application state monitor.
 */
package com.dranoza.dranoza.ui.book

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.ServiceType

@Instrumented
class ServiceDialog : DialogFragment(), TraceFieldInterface {

    @JvmField
    var _nr_trace: Trace? = null

    private lateinit var listener: ServiceDialogListener;

    private var yPosition = 0

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    @SuppressLint()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restoring here lets a recreated dialog reopen at its old offset. If the key is missing,
        // the current value is kept.
        if (savedInstanceState != null) yPosition = savedInstanceState.getInt("yPosition", yPosition)
        val inflater = activity!!.layoutInflater;
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.dialog_services, null)
        addListener(dialogView)
        val dialog = AlertDialog.Builder(context!!)
                .setView(dialogView)
                .create()
        // The layout attributes are set on the dialog's window before it is returned, so it first
        // appears in place.
        positionDialog(dialog)
        return dialog
    }

    private fun positionDialog(dialog: AlertDialog) {
        val window = dialog.window
        // With no window, the dialog keeps its default placement.
        if (window != null) {
            val wlp = window.attributes
            // TOP gravity makes y an offset down from the top edge, so a yPosition of 200 puts the
            // dialog 200 pixels below it.
            wlp.gravity = Gravity.TOP
            wlp.y = yPosition
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are assigned back so that the window applies the changed values.
            window.attributes = wlp
        }
    }

    // A dialog that the system recreated was not shown through the overload below, so it reports
    // to the fragment that hosts it.
    private fun currentListener(): ServiceDialogListener? =
            if (::listener.isInitialized) listener else parentFragment as? ServiceDialogListener

    private fun addListener(view: View) {
        view.findViewById<View>(R.id.roundTripSelector)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If no listener can be found, the pick is dropped, but the dialog still closes.
                currentListener()?.serviceSelected(ServiceType.ROUND_TRIP)
                dismiss()
            }
        })
        view.findViewById<View>(R.id.floatingSelector)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentListener()?.serviceSelected(ServiceType.FLOATING)
                dismiss()
            }
        })
    }

    /**
     * The offset and listener must be set before the inherited show, because onCreateDialog reads
     * yPosition and the click handlers read the listener.
     */
    fun show(fragmentManager: FragmentManager, yPosition: Int, listener: ServiceDialogListener) {
        this.yPosition = yPosition
        this.listener = listener
        show(fragmentManager, "serviceDialog")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreateDialog.
        outState.putInt("yPosition", yPosition)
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
