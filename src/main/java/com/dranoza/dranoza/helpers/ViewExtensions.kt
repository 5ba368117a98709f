/*
 * Returns a view's top edge as a y coordinate on the whole screen.
 */
package com.dranoza.dranoza.helpers

import android.view.View

import javax.inject.Inject

class ViewExtensions @Inject constructor() {
    fun getTopOfViewInScreenCoordinates(view: View): Int {
        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        // Index 1 holds y and index 0 holds x.
        return locationOnScreen[1]
    }
}
