/*
 * A selectable tile with a main label and a sub-label. It inflates its layout into itself and
 * copies text, pixel sizes and one shared color from XML attributes onto the two text views. Each
 * click flips its selected state. The view's selected flag doubles as the Checkable checked state,
 * and only a click or toggle() reports the new state to selectionChangeListener.
 */
package com.dranoza.dranoza.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.dranoza.dranoza.R

class BigButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    var selectionChangeListener: SelectionChangeListener? = null

    /**
     * False for both INVISIBLE and GONE; setting false uses GONE, so the button also gives up its
     * layout space.
     */
    var visible: Boolean
        get() = visibility == View.VISIBLE
        set(value) { visibility = if (value) View.VISIBLE else View.GONE }

    init {
        LayoutInflater.from(context).inflate(R.layout.big_button, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BigButton, 0, 0)
            val labelText = typedArray.getString(R.styleable.BigButton_label)
            val subLabelText = typedArray.getString(R.styleable.BigButton_subLabel)
            // A missing size attribute falls back to 3 px here and 1 px below, applied as raw
            // pixels with no further scaling.
            val labelSize = typedArray.getDimensionPixelSize(R.styleable.BigButton_labelSize, 3).toFloat()
            val subLabelSize = typedArray.getDimensionPixelSize(R.styleable.BigButton_subLabelSize, 1).toFloat()
            val color = typedArray.getColor(R.styleable.BigButton_textColor, ContextCompat.getColor(context, R.color.white))

            findViewById<TextView>(R.id.label).text = labelText
            findViewById<TextView>(R.id.label).setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
            findViewById<TextView>(R.id.label).setTextColor(color)
            findViewById<TextView>(R.id.subLabel).text = subLabelText
            findViewById<TextView>(R.id.subLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, subLabelSize)
            findViewById<TextView>(R.id.subLabel).setTextColor(color)

            typedArray.recycle()
        }

        isClickable = true
        isFocusable = true
        setOnClickListener { toggle() }
    }

    /**
     * Reads the selected flag, so code that sets isSelected directly, as ServiceSelectionView
     * does, changes this result without notifying the listener.
     */
    override fun isChecked(): Boolean {
        return isSelected
    }

    override fun toggle() {
        isSelected = !isSelected
        selectionChangeListener?.selectionChange(isSelected)
    }

    override fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    interface SelectionChangeListener {
        fun selectionChange(selected:Boolean)
    }
}
