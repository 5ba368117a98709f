/*
 * Callback taking the signed number of positions the grid moved.
 */
package com.dranoza.dranoza.ui.book.availability

internal interface AvailabilityPresenter {
    fun gridScrolledBy(distance: Int)
}
