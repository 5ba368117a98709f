/*
 * A bar of two buttons whose labels come from the negativeButtonText and positiveButtonText
 * attributes and are set after the layout is inflated into the bar.
 */
package com.dranoza.dranoza.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import com.dranoza.dranoza.R

class TwoButtonBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // These stay null when the bar is built in code; with attributes, a missing one becomes an
        // empty label.
        var negativeButtonText: String? = null
        var positiveButtonText: String? = null

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoButtonBar, 0, 0)
            negativeButtonText = typedArray?.getString(R.styleable.TwoButtonBar_negativeButtonText) ?: ""
            positiveButtonText = typedArray?.getString(R.styleable.TwoButtonBar_positiveButtonText) ?: ""
            typedArray?.recycle()
        }

        // Inflation must come before the findViewById calls below, which find the buttons only
        // inside this layout.
        LayoutInflater.from(context).inflate(R.layout.two_button_bar_layout, this)

        findViewById<Button>(R.id.negative_button).text = negativeButtonText
        findViewById<Button>(R.id.positive_button).text = positiveButtonText
    }
}
