/*
 * Kotlin extension helpers for Android views. They inflate layouts, convert dp to pixels, and read
 * or set subview text and colour by id. They also toggle enabled state with alpha and visibility,
 * animate a top margin, and turn EditText edits into callbacks or coroutine channels. A channel
 * from onTextChanged can be wrapped with debounce to get text only after typing pauses.
 */
@file:JvmName("ViewHelper")

package com.dranoza.dranoza.helpers

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dranoza.dranoza.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ReceiveChannel
import kotlinx.coroutines.experimental.selects.whileSelect

/**
 * Passing false attaches nothing; the parent only supplies layout params for the inflated root.
 */
fun inflateView(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

fun convertDpToPixels(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density

    // Adding 0.5 rounds to the nearest pixel instead of truncating: 3dp at density 1.5 gives 4.5 +
    // 0.5 = 5.0, so 5 rather than 4.
    return (dp * density + 0.5).toInt()
}
fun View.setSubviewText(@IdRes id: Int, text: CharSequence) {
    val textView = getTextView(id)
    textView.text = text
}
fun Activity.setSubviewText(@IdRes id: Int, text: CharSequence) {
    val textView = getTextView(id)
    textView.text = text
}
inline fun View.getTextView(@IdRes id: Int): TextView = findViewById(id)
inline fun Button.getButtonText(): String = this.text.toString()
inline fun TextView.getTextViewText(): String = this.text.toString()
inline fun Activity.getTextView(@IdRes id: Int): TextView = findViewById(id)
fun Fragment.getSubviewText(@IdRes id: Int): String {
    // When the fragment has no view or the id is absent, the safe call yields null and toString
    // turns it into the text "null".
    return findViewById<TextView>(id)?.text.toString()
}
fun View.setSubviewTextColor(@IdRes id: Int, @ColorRes colorId: Int) {
    val textView = getTextView(id)
    textView.setTextColor(resources.getColor(colorId))
}
fun View.setTextInactive(@IdRes id: Int) {
    setSubviewTextColor(id, R.color.textDarkGrey)
}
/**
 * The cast is unchecked, so a wrong ViewType fails with ClassCastException where the caller uses
 * the result, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <ViewType> Fragment.findViewById(@IdRes id: Int): ViewType? {
    return view?.findViewById<View>(id) as ViewType?
}
const val ENABLED_ALPHA = 1F
const val DISABLED_ALPHA = 0.5F
fun View.setEnabledWithAlpha() {
    isEnabled = true
    alpha = ENABLED_ALPHA
}
fun View.setEnabledWithAlphaResource(@DimenRes alphaResId: Int) {
    isEnabled = true
    val typedValue = TypedValue()
    // Passing true resolves references, and the resource must hold a float value for
    // typedValue.float to be meaningful.
    resources.getValue(alphaResId, typedValue, true)
    alpha = typedValue.float
}
fun View.setDisabledWithAlpha() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}
/**
 * INVISIBLE counts as not visible here, as only VISIBLE returns true.
 */
val View.isVisible: Boolean get() {
    return this.visibility == View.VISIBLE
}
fun View.setVisible(isVisible: Boolean) {
    // GONE removes the view from layout space, unlike INVISIBLE.
    this.visibility =
            if (isVisible) View.VISIBLE
            else View.GONE
}
fun View.animateTopMarginChange(end: Int) {
    // Requires a parent whose layout params carry margins.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    val start = layoutParams.topMargin
    ValueAnimator.ofInt(start, end).apply {
        this.addUpdateListener {
            layoutParams.topMargin = this.animatedValue as Int
            // Changing the params object in place does not re-lay out the view, so each frame
            // requests layout.
            this@animateTopMarginChange.requestLayout()
        }
        this.start()
    }

}
/**
 * The unlimited buffer means offer never drops edits; the channel is never closed and the listener
 * stays attached.
 */
fun EditText.onTextChanged(): ReceiveChannel<String> = Channel<String>(Channel.UNLIMITED).apply {
    this@onTextChanged.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Null text is sent as an empty string.
            this@apply.offer(text?.toString() ?: "")
        }
    })

}
/**
 * reactionFunc runs from onTextChanged with the new text; the afterTextChanged callback does
 * nothing.
 */
fun EditText.afterTextChanged(reactionFunc: (CharSequence?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            reactionFunc(s)
        }
    })
}
// Emits the latest received value once no newer value has arrived within the given time.
fun <T> ReceiveChannel<T>.debounce(
        time: Long,
        unit: TimeUnit = TimeUnit.MILLISECONDS
): ReceiveChannel<T> = Channel<T>(Channel.CONFLATED).apply {
    launch {
        // Suspends until the first value, so no timer runs on an idle channel.
        var last = this@debounce.receive()
        whileSelect {
            // Each select round restarts the timeout, so every new value resets the window: with
            // time 300, values at 0 and 100 emit the second at about 400ms.
            onTimeout(time, unit) {
                this@apply.offer(last)
                // After emitting, it waits for a fresh value so the same one is not sent again.
                last = this@debounce.receive()
                true
            }
            this@debounce.onReceive {
                last = it
                true
            }
        }
    }
}
