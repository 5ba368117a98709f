/*
 * Configures the shared base dialog with accident-specific title, message and button labels, and
 * runs a caller-supplied Runnable when the base class reports the affirmative choice.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

public class AccidentDialog extends BaseDialogFragment {
    private Runnable action;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessage(getString(R.string.dialog_accident_message));
        setTitle(getString(R.string.dialog_accident_title));
        setAffirmative(R.string.dialog_call_dranoza);
        setDismissive(R.string.dialog_accident_not_now);
    }

    public static AccidentDialog newInstance(Runnable action) {
        AccidentDialog dialog = new AccidentDialog();
        dialog.action = action;
        return dialog;
    }

    /**
     * The base class calls this for the affirmative button, and it delegates to the Runnable
     * passed to newInstance.
     */
    @Override protected void handleAction() {
        action.run();
    }
}
