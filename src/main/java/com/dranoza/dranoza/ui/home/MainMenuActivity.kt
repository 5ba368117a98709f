package com.dranoza.dranoza.ui.home

import android.support.annotation.IdRes

/**
 * Activities that track the current drawer item by its view id implement this.
 */
interface MainMenuActivity {
    fun getCurrentMenuId(): Int
    fun setCurrentMenuId(@IdRes menuId: Int)
}
