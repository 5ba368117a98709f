/*
 * Asks whether to cancel a trip without a cost estimate, offering cancel-anyway and do-not-cancel
 * buttons. The affirmative button runs a callback supplied by the caller.
 */
package com.dranoza.dranoza.ui.book.trips.cancel

import android.os.Bundle
import com.dranoza.dranoza.R
import com.dranoza.dranoza.ui.shared.BaseDialogFragment

class CancelWithoutCostsDialog : BaseDialogFragment() {

    /**
     * Set only through newInstance and never saved in arguments. An instance built any other way
     * does nothing on handleAction.
     */
    private lateinit var positiveAction: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.dialog_cancel_without_costs_title))
        setMessage(getString(R.string.dialog_cancel_without_costs_message))
        setAffirmative(R.string.dialog_cancel_anyway)
        setDismissive(R.string.dialog_do_not_cancel)
    }

    /**
     * Only the affirmative path reaches this, and the initialization check stops an instance
     * without a callback from throwing.
     */
    override fun handleAction() {
        if (::positiveAction.isInitialized) positiveAction()
    }

    companion object Creator {
        /**
         * The callback is stored on this instance, so it captures the caller and the caller must
         * show this exact object.
         */
        fun newInstance(positiveAction: () -> Unit): CancelWithoutCostsDialog =
            CancelWithoutCostsDialog().also { it.positiveAction = positiveAction }
    }
}
