/*
 * Shows a message with one OK button that runs an optional Runnable when tapped. The message is
 * kept in the fragment arguments, but the Runnable sits in a static field shared by all instances.
 * The most recent newInstance call therefore decides what every such dialog runs. Start and stop
 * are forwarded to New Relic's ApplicationStateMonitor.
 */
package com.dranoza.dranoza.ui.book.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.dranoza.dranoza.R;

@Instrumented
public class RetriesRemainingDialogFragment extends DialogFragment implements TraceFieldInterface {
    private static final String KEY_MESSAGE = "message";

    private static Runnable negativeAction;

    public Trace _nr_trace;

    public RetriesRemainingDialogFragment() {
    }

    public static RetriesRemainingDialogFragment newInstance(String message,
                                                             Runnable negativeAction) {
        RetriesRemainingDialogFragment retriesRemainingDialog = new RetriesRemainingDialogFragment();
        // It is assigned after construction but before the arguments are set. The order has no
        // effect, because the field is static and read only when the button is tapped.
        RetriesRemainingDialogFragment.negativeAction = negativeAction;
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        retriesRemainingDialog.setArguments(args);
        return retriesRemainingDialog;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK label is placed in the negative-button slot. When the action is null, the tap
        // falls through to AlertDialog's own dismissal.
        return new AlertDialog.Builder(getContext())
                .setMessage(getMessage())
                .setNegativeButton(R.string.dialog_ok, (d, i) -> {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                })
                .create();
    }

    String getMessage() {
        return getArguments().getString(KEY_MESSAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
