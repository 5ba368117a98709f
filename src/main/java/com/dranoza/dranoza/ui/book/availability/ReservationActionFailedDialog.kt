/*
 * One-button dialog that reports a failed reservation action. newInstance stores the title and
 * message in the fragment arguments under the shared bundle keys, and onCreate reads them back. A
 * fragment built without newInstance has null arguments, and arguments!! then throws. The OK
 * button dismisses the dialog, and the negative button is hidden.
 */
package com.dranoza.dranoza.ui.book.availability

import android.os.Bundle
import com.dranoza.dranoza.R
import com.dranoza.dranoza.ui.shared.BaseDialogFragment

class ReservationActionFailedDialog: BaseDialogFragment() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(arguments!!.getString(BUNDLE_TITLE))
        setMessage(arguments!!.getString(BUNDLE_MESSAGE))
        setAffirmative(R.string.dialog_ok)
        hideNegativeButton()
    }

    override fun handleAction() = dismiss()

    companion object {
        fun newInstance(title: String, message: String): ReservationActionFailedDialog {
            val fragment = ReservationActionFailedDialog()
            with(Bundle()) {
                putString(BUNDLE_TITLE, title)
                putString(BUNDLE_MESSAGE, message)
                fragment.arguments = this
            }
            return fragment
        }
    }
}
