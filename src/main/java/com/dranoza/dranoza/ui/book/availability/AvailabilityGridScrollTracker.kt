package com.dranoza.dranoza.ui.book.availability

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Tells the presenter how many grid items the list moved, only once scrolling has stopped.
 */
internal class AvailabilityGridScrollTracker(private val presenter: AvailabilityPresenter) : RecyclerView.OnScrollListener() {
    private var previousFirstItem: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Scrolling has settled; report how many items the grid moved by
            // since the last time it came to rest.
            val firstVisibleItem = firstItem(recyclerView)
            if (firstVisibleItem != previousFirstItem) {
                // Positive toward later items, negative toward earlier ones; settling at item 7
                // after item 3 reports 4.
                presenter.gridScrolledBy(firstVisibleItem - previousFirstItem)
                previousFirstItem = firstVisibleItem
            }
        }
    }

    /**
     * Assumes a LinearLayoutManager; any other layout manager throws here.
     */
    private fun firstItem(view: RecyclerView) = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
}
