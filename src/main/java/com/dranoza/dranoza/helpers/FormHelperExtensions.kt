/*
 * Extension helpers for form fields. They switch a TextInputLayout hint by focus and content,
 * chain focus listeners, and scroll a ScrollView so the focused field sits near its top. Each one
 * attaches its behaviour through addOnFocusChangeListener, so any listener already on the view
 * keeps running.
 */
package com.dranoza.dranoza.helpers

import android.support.annotation.StringRes
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * Does nothing when the field has no TextInputLayout ancestor.
 */
fun TextInputEditText.setHints(@StringRes shortHint: Int, @StringRes longHint: Int) {
    findTextInputLayout(this)?.setHints(shortHint, longHint, this)
}


/**
 * Only the views present at call time get listeners, so call this after the form is built.
 */
fun ScrollView.keepFocusedChildAtTop(additionalSpacingDp: Int) {
    getChildAt(0)?.apply {
        addFocusScroller(this@keepFocusedChildAtTop, this, additionalSpacingDp)
    }
}

/**
 * The old listener is wrapped rather than replaced: it runs first, then the new one, and each
 * further call adds another wrapper.
 */
fun View.addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
    val existingListener = this.onFocusChangeListener

    if (existingListener != null) {
        this.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                existingListener.onFocusChange(view, hasFocus)
                listener.onFocusChange(view, hasFocus)
            }
        }
    } else {
        this.onFocusChangeListener = listener
    }
}

fun TextInputLayout.setHint(@StringRes hintRes: Int) {
    hint = context.getString(hintRes)
}

private fun TextInputLayout.setHints(@StringRes shortHint: Int, @StringRes longHint: Int, text: TextInputEditText) {
    text.addOnFocusChangeListener(object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            val textInputLayout = this@setHints

            // A focused field, or an unfocused one holding text, shows the short hint. Only a
            // blank unfocused field shows the long hint.
            val hintStringRes = when (hasFocus) {
                true -> shortHint
                false -> {
                    val textInputEditText = view as TextInputEditText
                    when (textInputEditText.text?.isBlank()) {
                        true -> longHint
                        false -> shortHint
                        null -> shortHint
                    }
                }
            }

            textInputLayout.setHint(hintStringRes)
        }
    })
}

/**
 * Walks up the parent chain and returns null if it reaches the root without finding a
 * TextInputLayout.
 */
private fun findTextInputLayout(textInputEditText: TextInputEditText): TextInputLayout? {
    var parent = textInputEditText.parent

    while (parent != null && parent !is TextInputLayout) {
        parent = parent.parent
    }

    return parent as? TextInputLayout
}

/**
 * Recurses through ViewGroups and attaches the scroll listener only to leaf views.
 */
private fun addFocusScroller(scrollView: ScrollView, view: View, additionalSpacingDp: Int) {
    when (view) {
        is ViewGroup -> for (i in 0 until view.childCount) {
            addFocusScroller(scrollView, view.getChildAt(i), additionalSpacingDp)
        }
        else -> view.addOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) scrollView.scrollToView(view!!, additionalSpacingDp)
            }
        })
    }
}

fun ScrollView.scrollToView(view: View, additionalSpacingDp: Int) {
    // Subtracting the spacing in pixels leaves the view that far below the top edge.
    smoothScrollTo(0, distanceFromTop(view, this) - convertDpToPixels(additionalSpacingDp, context))
}

private fun distanceFromTop(view: View, parent: ViewGroup): Int {
    var currentView = view
    var topDistance = currentView.top

    // Adds each ancestor's top offset until it reaches the direct child of parent, so view must be
    // a descendant of parent.
    while (currentView.parent != parent) {
        currentView = currentView.parent as View
        topDistance += currentView.top
    }

    return topDistance
}
