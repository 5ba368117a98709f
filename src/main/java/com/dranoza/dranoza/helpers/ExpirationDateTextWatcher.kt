/*
 * Formats a card expiry date field as the user types, padding the month and expanding a two-digit
 * year. beforeTextChanged and onTextChanged record whether the edit added characters.
 * afterTextChanged rewrites the text only after an addition, then re-adds the slash span and moves
 * focus once six characters are entered.
 */
package com.dranoza.dranoza.helpers

import android.support.design.widget.TextInputEditText
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View

private const val CURRENT_CENTURY = "20"

class ExpirationDateTextWatcher(
    private val textField: TextInputEditText,
    private val nextView: View
) : TextWatcher {

    private var beforeChange: String? = null
    private var changeWasAddition: Boolean = false
    private var changed: Boolean = false

    override fun afterTextChanged(editable: Editable) {
        if (changeWasAddition) {
            // A lone first digit of 2 or more is padded to a two-digit month, so "3" becomes "03".
            if (editable.length == 1 && Character.getNumericValue(editable[0]) >= 2) {
                prependLeadingZero(editable)
            } else if (editable.length == 4 && !editable.toString().endsWith(CURRENT_CENTURY)) {
                prepend20thCentury(editable)
            }
        }

        // Reset all slash spans before adding it back
        editable.getSpans(0, editable.length, SlashSpan::class.java)
                .forEach { slashSpan -> editable.removeSpan(slashSpan) }
        addDateSlash(editable)

        // A cursor at position 6 means the full MMYYYY date has been entered.
        if (textField.selectionStart == 6) {
            nextView.requestFocus()
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        beforeChange = charSequence.toString()
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        changeWasAddition = count > before
        changed = (text.toString() != beforeChange)
    }

    private fun prepend20thCentury(editable: Editable) {
        val month = editable.slice(2..3)
        editable.replace(2, 4, CURRENT_CENTURY).append(month)
    }

    private fun prependLeadingZero(editable: Editable) {
        val firstChar = editable[0]
        editable.replace(0, 1, "0").append(firstChar)
    }

    /**
     * Covers the second character with a SlashSpan once there are at least two characters, without
     * changing the text itself.
     */
    private fun addDateSlash(editable: Editable) {
        if ( 2 <= editable.length) {
            editable.setSpan(
                SlashSpan(),
                1,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
