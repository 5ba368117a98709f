/*
 * Shows a non-cancelable out-of-zone alert with two buttons, and both route the clicked button's
 * id to handleHomeZoneAction. The parent must be a DriveFragment. onStart and onStop report
 * visibility to ApplicationStateMonitor, and a Trace is held for TraceFieldInterface.
 */
package com.dranoza.dranoza.ui.drive.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.drive.DriveFragment;

@Instrumented
public class OutOfHomeZoneEndDialogFragment extends DialogFragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps are ignored, so the user closes the alert with one of the
        // two buttons, and either one re-enables the car commands.
        setCancelable(false);
        return (new AlertDialog.Builder(getActivity()))
                .setTitle(R.string.out_of_zone_error_title)
                .setMessage(R.string.out_of_zone_error_message)
                .setPositiveButton(R.string.ride_error_ok, (dialog, which) -> handleHomeZoneAction(which))
                .setNegativeButton(R.string.view_zone, (dialog, which) -> handleHomeZoneAction(which))
                .create();
    }

    /**
     * Tapping view zone gives which equal to BUTTON_NEGATIVE, so viewHomeZones runs and then
     * enableCarCommandsUi runs. Tapping OK gives BUTTON_POSITIVE, which only re-enables the car
     * commands.
     */
    private void handleHomeZoneAction(int which) {
        DriveFragment driveFragment = (DriveFragment) getParentFragment();
        if (which == Dialog.BUTTON_NEGATIVE) {
            driveFragment.viewHomeZones();
        }

        driveFragment.enableCarCommandsUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart. onStop mirrors it with activityStopped, so the calls stay
        // balanced.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
