/*
 * Asks the user to confirm cancelling a hold. On the affirmative button it hands the reservation
 * id stored by newInstance to the parent DriveFragment's cancelReservation.
 */
package com.dranoza.dranoza.ui.drive.dialogs;

import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.drive.DriveFragment;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

public class CancelHoldDialog extends BaseDialogFragment {

    private static final String BUNDLE_RESERVATION_ID = "reservationId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.cancel_hold));
        setMessage(getString(R.string.wont_be_charged));
        setAffirmative(android.R.string.ok);
        setDismissive(R.string.no_thanks);
    }

    public static CancelHoldDialog newInstance(String reservationId) {
        CancelHoldDialog fragment = new CancelHoldDialog();
        Bundle args = new Bundle();
        args.putString(BUNDLE_RESERVATION_ID, reservationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void handleAction() {
        // The dialog must be shown as a child of a DriveFragment. A parent of another type fails
        // with ClassCastException, and no parent fails with NullPointerException on the next line.
        DriveFragment fragment = (DriveFragment) getParentFragment();
        fragment.cancelReservation(getArguments().getString(BUNDLE_RESERVATION_ID));
    }
}
