/*
 * Non-cancellable alert, shown after a report is saved, that asks whether the user has more to
 * report. The positive button runs the Runnable given to newInstance. The negative button only
 * closes the dialog. onStart and onStop report start and stop to the monitoring agent's
 * ApplicationStateMonitor, as an activity would.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.dranoza.dranoza.R;

public class ReportSavedDialog extends DialogFragment {
    private Runnable action;

    public static ReportSavedDialog newInstance(Runnable action) {
        ReportSavedDialog dialog = new ReportSavedDialog();
        dialog.action = action;
        // do not allow cancellation of dialog.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogTheme);

        builder.setTitle(R.string.dialog_report_saved_title);
        builder.setMessage(R.string.dialog_report_saved_message);

        builder.setPositiveButton(R.string.dialog_report_saved_no_more_to_report,
                (dialog, which) -> action.run());
        // A null listener still dismisses the dialog when pressed, so "report more" just returns
        // to the screen underneath without running the action.
        builder.setNegativeButton(R.string.dialog_report_saved_report_more, null);

        return  builder.create();
    }

    @Override public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
