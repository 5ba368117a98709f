package com.dranoza.dranoza.widgets

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * This is a recycler view with no left side fading.
 */
class NoLeftFadeRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle) {

    /**
     * Zero removes the left fading edge. The right edge keeps RecyclerView's normal strength.
     */
    override fun getLeftFadingEdgeStrength(): Float {
        return 0.0f
    }
}
