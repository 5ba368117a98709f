/*
 * Keeps SpaceSpan markers on card-number text while it is edited. beforeTextChanged snapshots the
 * text, onTextChanged flags whether the text differs from that snapshot, and afterTextChanged then
 * clears old SpaceSpans and sets new ones at positions from cardData, or from
 * defaultCardNumberSpacing when cardData or its spacesIndex is null.
 */
package com.dranoza.dranoza.helpers

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher

class CardNumberTextWatcher : TextWatcher {
    private var beforeChange : String? = null
    private var changed : Boolean = false
    var cardData : CardData? = null
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        changed = sequence.toString() != beforeChange
    }

    override fun afterTextChanged(editable: Editable) {
        if (changed) {
            //remove old spans
            editable.getSpans(0, editable.length, SpaceSpan::class.java).forEach { editable.removeSpan(it) }
            val spacesIndex = cardData?.spacesIndex ?: defaultCardNumberSpacing
            addSpans(editable, spacesIndex)
        }
    }

    private fun addSpans(editable: Editable, spacesIndex: IntArray) {
        val len = editable.length
        spacesIndex.forEach {
            if (it <= len) {
                // Each index is 1-based: index 4 spans the character at offset 3, and indexes
                // beyond the text length are skipped.
                editable.setSpan(SpaceSpan(), it - 1, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        beforeChange = text.toString()
    }
}
