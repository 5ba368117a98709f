/*
 * Shows a message with a "not now" button and a call button, and runs the matching Runnable when
 * one is tapped. newInstance stores the message in the fragment arguments but keeps the two
 * actions in static fields. The actions are therefore shared by every instance, and each
 * newInstance call replaces those of earlier dialogs. Start and stop are also reported to New
 * Relic's ApplicationStateMonitor.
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
public class AccountLockedDialogFragment extends DialogFragment implements TraceFieldInterface {
    private static final String KEY_MESSAGE = "message";

    /**
     * Either action may be null. Its button then runs nothing beyond AlertDialog's own dismissal.
     */
    private static Runnable positiveAction;
    private static Runnable negativeAction;

    public Trace _nr_trace;

    public AccountLockedDialogFragment() {
    }

    public static AccountLockedDialogFragment newInstance(String message,
                                                          Runnable positiveAction,
                                                          Runnable negativeAction) {
        AccountLockedDialogFragment.positiveAction = positiveAction;
        AccountLockedDialogFragment.negativeAction = negativeAction;
        AccountLockedDialogFragment accountLockedDialog = new AccountLockedDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        accountLockedDialog.setArguments(args);
        return accountLockedDialog;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage(getMessage())
                .setNegativeButton(R.string.not_now, (d, i) -> {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                })
                .setPositiveButton(R.string.call_dranoza_message, (d, i) -> {
                    if (positiveAction != null) {
                        positiveAction.run();
                    }
                })
                .create();
    }

    /**
     * Reads the text stored by newInstance. A fragment built with the public no-argument
     * constructor and no setArguments call has null arguments, so this line would then throw a
     * NullPointerException.
     */
    String getMessage() {
        return getArguments().getString(KEY_MESSAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart call is paired with an activityStopped call in onStop, so the monitor sees
        // matching start and stop events for the dialog.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
