/*
 * Yes/No dialog that asks the user to confirm cancelling a trip and passes the answer to the
 * listener given to newInstance. The affirmative button reports true and the dismissive button
 * reports false. The listener is kept in a plain field that only newInstance sets.
 */
package com.dranoza.dranoza.ui.book.trips.cancel;

import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

public class ConfirmCancelTripDialog extends BaseDialogFragment {
    private ConfirmCancelTripDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.confirm_cancel_trip_dialog_title));
        setAffirmative(R.string.dialog_yes);
        setDismissive(R.string.dialog_no);
    }

    public static ConfirmCancelTripDialog newInstance(ConfirmCancelTripDialogListener listener) {
        ConfirmCancelTripDialog dialog = new ConfirmCancelTripDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void handleAction() {
        // Affirmative ("yes") choice reports confirmed as true.
        listener.cancelTripConfirmed(true);
    }

    @Override
    protected void handleNegativeAction() {
        listener.cancelTripConfirmed(false);
    }
}
