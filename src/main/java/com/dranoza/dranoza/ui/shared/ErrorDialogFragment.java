/*
 * Holds a Dialog built elsewhere and hands it to the fragment machinery. setDialog must be called
 * before showing, since onCreateDialog and getDialog only return the stored instance.
 */
package com.dranoza.dranoza.ui.shared;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import javax.inject.Inject;

public class ErrorDialogFragment extends DialogFragment {

    private Dialog dialog;

    @Inject
    public ErrorDialogFragment() { }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       return dialog;
    }
}
