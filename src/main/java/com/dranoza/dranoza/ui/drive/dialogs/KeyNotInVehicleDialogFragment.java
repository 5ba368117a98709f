/*
 * Shows a non-cancelable alert saying the key is not in the car. Its single positive button calls
 * enableCarCommandsUi on the parent fragment, which must be a VehicleActionsView. onStart and
 * onStop report visibility to ApplicationStateMonitor, and a Trace is held for
 * TraceFieldInterface.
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
import com.dranoza.dranoza.ui.drive.VehicleActionsView;

@Instrumented
public class KeyNotInVehicleDialogFragment extends DialogFragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because cancel is off, back presses and outside taps are ignored, and the OK button
        // closes the alert while restoring the car command controls.
        setCancelable(false);
        return (new AlertDialog.Builder(getActivity()))
                .setTitle(R.string.key_not_in_car_title)
                .setMessage(R.string.key_not_in_car_error_message)
                .setPositiveButton(R.string.ride_error_ok, (dialog, which) -> handleOk())
                .create();
    }

    private void handleOk() {
        VehicleActionsView vehicleActionsView = (VehicleActionsView) getParentFragment();
        vehicleActionsView.enableCarCommandsUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart. onStop mirrors it with activityStopped, so the monitor's calls
        // stay balanced.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
