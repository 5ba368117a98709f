/*
 * Shows a single message with an OK button that only dismisses the dialog; it takes no callback.
 * The message travels in the fragment arguments, so it is restored when the system recreates the
 * fragment. REGISTRATION_MESSAGE_DIALOG_TAG gives callers a fixed tag for showing the dialog and
 * finding it again. Start and stop are reported to New Relic's ApplicationStateMonitor.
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
public class RegistrationMessageDialogFragment extends DialogFragment implements TraceFieldInterface {
    private static final String KEY_MESSAGE = "message";

    public static final String REGISTRATION_MESSAGE_DIALOG_TAG =
            "REGISTRATION_MESSAGE_DIALOG_TAG";

    public Trace _nr_trace;

    public RegistrationMessageDialogFragment() {
    }

    public static RegistrationMessageDialogFragment newInstance(String message) {
        RegistrationMessageDialogFragment registrationMessageDialogFragment =
                new RegistrationMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        registrationMessageDialogFragment.setArguments(args);
        return registrationMessageDialogFragment;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage(getMessage())
                .setPositiveButton(R.string.dialog_ok, (d, i) -> d.dismiss())
                .create();
    }

    /**
     * Requires the arguments set by newInstance. Without them getArguments returns null and this
     * call throws a NullPointerException.
     */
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
