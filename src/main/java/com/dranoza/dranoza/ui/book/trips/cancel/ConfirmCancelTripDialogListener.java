package com.dranoza.dranoza.ui.book.trips.cancel;

/**
 * Receives the confirm-cancel dialog's answer: true for yes, false for no.
 */
public interface ConfirmCancelTripDialogListener {
    void cancelTripConfirmed(boolean confirmed);
}
