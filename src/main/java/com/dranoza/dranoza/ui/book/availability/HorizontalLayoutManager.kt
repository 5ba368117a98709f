/*
 * Horizontal, non-reversed LinearLayoutManager whose horizontal scrolling is turned off when
 * enableScrolling is false.
 */
package com.dranoza.dranoza.ui.book.availability

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

internal class HorizontalLayoutManager(context: Context, private val enableScrolling: Boolean) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun canScrollHorizontally() = enableScrolling
}
