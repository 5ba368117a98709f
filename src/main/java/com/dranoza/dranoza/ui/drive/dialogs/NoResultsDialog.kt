/*
 * Shows a one-button notice that no cars were found, with wording picked by service type.
 * newInstance maps the type to a NoResultsDialogType and stores its title and message resource ids
 * in the arguments bundle, and onCreate reads them back for the base dialog.
 */
package com.dranoza.dranoza.ui.drive.dialogs

import android.os.Bundle
import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.ui.shared.BaseDialogFragment

class NoResultsDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(serviceType: ServiceType): NoResultsDialog {
            val noResultsDialog = NoResultsDialog()
            val noResultsDialogType = convertServiceTypeToDialogState(serviceType)
            val arguments = Bundle()
            arguments.putInt(BUNDLE_TITLE, noResultsDialogType.title)
            arguments.putInt(BUNDLE_MESSAGE, noResultsDialogType.message)
            noResultsDialog.arguments = arguments

            return noResultsDialog
        }

        /**
         * ONE_WAY_AS_RT and UNSPECIFIED share the round-trip texts, and because this when has no
         * else, any new ServiceType value needs its own branch here.
         */
        private fun convertServiceTypeToDialogState(serviceType: ServiceType): NoResultsDialogType {
            return when (serviceType) {
                ServiceType.ROUND_TRIP, ServiceType.ONE_WAY_AS_RT -> NoResultsDialogType.ROUND_TRIP
                ServiceType.FLOATING -> NoResultsDialogType.FLEX
                ServiceType.ONE_WAY -> NoResultsDialogType.ONE_WAY
                ServiceType.UNSPECIFIED -> NoResultsDialogType.ROUND_TRIP
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(arguments!!.getInt(BUNDLE_TITLE)))
        setMessage(getString(arguments!!.getInt(BUNDLE_MESSAGE)))
        setAffirmative(R.string.dialog_ok)
        hideNegativeButton()
    }

    /**
     * Only the affirmative button is shown, so this action just closes the dialog.
     */
    override fun handleAction() {

        // Close dialog
        dismiss()
    }
}
