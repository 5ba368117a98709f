/*
 * A row with a label and a value that inflates one of two layouts depending on the inline
 * attribute and styles both text views from XML attributes. Click listener, clickability and
 * enabled state are routed to an inner clickView rather than the row itself, and isClickable and
 * performClick read from that view too. Enabling or disabling swaps the texts between the stored
 * colors and text_inactive, without changing the stored colors. The init block must inflate before
 * calling the setters, because each of them looks up child views that exist only after inflation.
 */
package com.dranoza.dranoza.widgets

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.convertDpToPixels

/**
 * A list item of the format:
 * [ Label                   Value ]
 * Supports android:enabled and a clickable setting, which are applied to a separate click view.
 */
class ScreenListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stored colors restored by setAllTextToEnabledColor and revertValueTextColor; init replaces
     * them with the XML values when attributes are given.
     */
    private var valueTextColor = ContextCompat.getColor(context, R.color.text_primary)
    private var labelTextColor = ContextCompat.getColor(context, R.color.text_secondary)
    /**
     * Kept so setClickable(true) can reattach the listener after setClickable(false) removed it.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * Reads and writes only the value view; the label is set through setText.
     */
    var text : CharSequence
        get() = findViewById<TextView>(R.id.valueView).text
        set(value) {
            findViewById<TextView>(R.id.valueView).text = value
        }

    init {
        // Defaults used when the row is built in code: empty texts, the labelled layout, enabled
        // and clickable, and zero sizes that keep the layout's own text sizes.
        var labelText = ""
        var valueText = ""
        var inline = false
        var enabled = true
        var clickable = true
        var labelTextSize = 0.0f
        var valueTextSize = 0.0f
        var topMargin = 0
        var bottomMargin = 0
        var labelTextBold = false
        var valueTextBold = false

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenListItem, 0, 0)
            labelText = typedArray.getString(R.styleable.ScreenListItem_labelText)?: ""
            valueText = typedArray.getString(R.styleable.ScreenListItem_valueText)?: ""
            inline = typedArray.getBoolean(R.styleable.ScreenListItem_inline, false)
            enabled = typedArray.getBoolean(R.styleable.ScreenListItem_android_enabled, true)
            clickable = typedArray.getBoolean(R.styleable.ScreenListItem_clickable, true)
            // Margins are read as plain integers of dp and are only applied in the inline layout.
            topMargin = typedArray.getInt(R.styleable.ScreenListItem_topMarginDp, 0)
            bottomMargin = typedArray.getInt(R.styleable.ScreenListItem_bottomMarginDp, 0)
            labelTextSize = typedArray.getFloat(R.styleable.ScreenListItem_labelSizeDp, 0.0f)
            valueTextSize = typedArray.getFloat(R.styleable.ScreenListItem_valueSizeDp, 0.0f)
            labelTextBold = typedArray.getBoolean(R.styleable.ScreenListItem_labelTextBold, false)
            valueTextBold = typedArray.getBoolean(R.styleable.ScreenListItem_valueTextBold, false)
            valueTextColor = typedArray.getColor(R.styleable.ScreenListItem_valueTextColor, ContextCompat.getColor(context, R.color.text_primary))
            labelTextColor = typedArray.getColor(R.styleable.ScreenListItem_labelTextColor, ContextCompat.getColor(context, R.color.text_secondary))

            typedArray.recycle()
        }

        if (inline) {
            LayoutInflater.from(context).inflate(R.layout.inline_screen_list_item, this)
            setLayoutParameters(findViewById(R.id.labelView), topMargin, bottomMargin, context)
            setLayoutParameters(findViewById(R.id.valueView), topMargin, bottomMargin, context)
        } else {
            LayoutInflater.from(context).inflate(R.layout.labelled_screen_list_item, this)
        }

        setText(labelText, valueText)
        setTextSize(labelTextSize, valueTextSize)
        setTextColor()
        setTextStyle(labelTextBold, valueTextBold)
        // These call the overridden setters below, so they must run after inflation; when enabled
        // is false, setEnabled replaces the colors just applied with text_inactive.
        isEnabled = enabled
        isClickable = clickable
    }

    fun setText(labelText: String, valueText: String) {
        findViewById<TextView>(R.id.labelView).text = labelText
        findViewById<TextView>(R.id.valueView).text = valueText
    }

    /**
     * A non-null listener makes the click view clickable even after setClickable(false); null
     * leaves it unclickable.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
        findViewById<View>(R.id.clickView).setOnClickListener(clickListener)
        findViewById<View>(R.id.clickView).isClickable = clickListener != null
    }

    override fun setClickable(clickable: Boolean) {
        val view = findViewById<View>(R.id.clickView)
        view.isClickable = clickable
        if (clickable) {
            findViewById<View>(R.id.clickView).setOnClickListener(clickListener)
        } else {
            findViewById<View>(R.id.clickView).setOnClickListener(null)
        }
        // The click view is enabled only when it is clickable and the row is enabled; for example,
        // setClickable(false) on an enabled row disables it.
        view.isEnabled = clickable && isEnabled
    }

    override fun isClickable(): Boolean {
        return findViewById<View>(R.id.clickView).isClickable
    }

    override fun performClick(): Boolean {
        return findViewById<View>(R.id.clickView).performClick()
    }

    /**
     * Enables the click view and recolors the texts; the super call keeps the row's own flag,
     * which setClickable reads through isEnabled.
     */
    override fun setEnabled(isEnabled: Boolean) {
        val view = findViewById<View>(R.id.clickView)
        view.isEnabled = isEnabled
        setTextColors(isEnabled)
        super.setEnabled(isEnabled)
    }

    fun hideTouchFeedback() {
        findViewById<View>(R.id.clickView).background = null
    }

    fun setRefreshVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.refreshIndicator).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setValueTextColor(color: Int) {
        findViewById<TextView>(R.id.valueView).setTextColor(color)
    }

    /**
     * Only the visible colors change; the stored colors stay, so setAllTextToEnabledColor can
     * restore them.
     */
    fun setAllTextToDisabledColor() {
        findViewById<TextView>(R.id.valueView).setTextColor(resources.getColor(R.color.text_inactive))
        findViewById<TextView>(R.id.labelView).setTextColor(resources.getColor(R.color.text_inactive))
    }

    fun setAllTextToEnabledColor() {
        findViewById<TextView>(R.id.valueView).setTextColor(valueTextColor)
        findViewById<TextView>(R.id.labelView).setTextColor(labelTextColor)
    }

    /**
     * Undoes setValueTextColor, which never touches the stored valueTextColor.
     */
    fun revertValueTextColor() {
        findViewById<TextView>(R.id.valueView).setTextColor(valueTextColor)
    }

    private fun setTextStyle(labelBold: Boolean, valueBold: Boolean) {
        findViewById<TextView>(R.id.labelView).setTypeface(null, if (labelBold) Typeface.BOLD else Typeface.NORMAL)
        findViewById<TextView>(R.id.valueView).setTypeface(null, if (valueBold) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun setTextColor() {
        findViewById<TextView>(R.id.valueView).setTextColor(valueTextColor)
        findViewById<TextView>(R.id.labelView).setTextColor(labelTextColor)
    }

    /**
     * A size of 0 means the attribute was absent, so the layout's size stays; other values go
     * through TextView.setTextSize(float), which treats them as sp.
     */
    private fun setTextSize(labelTextSize: Float, valueTextSize: Float) {
        if (isTextSizeSet(labelTextSize)) {
            findViewById<TextView>(R.id.labelView).setTextSize(labelTextSize)
        }
        if (isTextSizeSet(valueTextSize)) {
            findViewById<TextView>(R.id.valueView).setTextSize(valueTextSize)
        }
    }

    private fun setLayoutParameters(view: View, topMargin: Int, bottomMargin: Int, context: Context) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = convertDpToPixels(topMargin, context)
        layoutParams.bottomMargin = convertDpToPixels(bottomMargin, context)
        view.layoutParams = layoutParams
    }

    private fun setTextColors(isEnabled: Boolean) {
        if (isEnabled) {
            setAllTextToEnabledColor()
        } else {
            setAllTextToDisabledColor()
        }
    }

    private fun isTextSizeSet(fontSize: Float): Boolean = fontSize != 0.0f
}
