/*
 * Lets callers read and set an activity's current menu id as a plain integer.
 */
package com.dranoza.dranoza.ui.home

interface MainMenuActivity {
    var currentMenuId: Int
}
