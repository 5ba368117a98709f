/*
 * Shows an alert asking whether the car is safe, whose positive button runs one callback and
 * negative button another, both handed in through newInstance. It also reports its start and stop
 * to the tracing agent's application state monitor and keeps the trace object the agent sets
 * through _nr_setTrace.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.dranoza.dranoza.R;

@Instrumented
public class SafeToDriveDialog extends DialogFragment implements TraceFieldInterface {

    public Trace _nr_trace;
    /**
     * Set only in newInstance; handleAction runs it without a null check, so create the dialog
     * through newInstance.
     */
    private Runnable positiveAction;
    private Runnable negativeAction;

    /**
     * Stores both callbacks directly on the fragment rather than in an arguments Bundle, so they
     * live only as long as this instance.
     */
    public static SafeToDriveDialog newInstance(Runnable positiveAction, Runnable negativeAction) {
        SafeToDriveDialog dialog = new SafeToDriveDialog();
        dialog.positiveAction = positiveAction;
        dialog.negativeAction = negativeAction;

        return dialog;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.dialog_damage_sure_you_feel_safe));
        builder.setTitle(getString(R.string.dialog_damage_is_car_safe));
        // Each listener ignores the dialog and button index and delegates to one callback; an
        // AlertDialog dismisses itself after either button is clicked.
        builder.setPositiveButton(R.string.dialog_yes, (dialog, which) -> handleAction())
                .setNegativeButton(R.string.dialog_damage_no_call_dranoza, (dialog, which) -> handleNegativeAction());

        return builder.create();
    }

    void handleAction() {
        positiveAction.run();
    }

    void handleNegativeAction() {
        negativeAction.run();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop so each start the monitor sees is matched by a
        // stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
