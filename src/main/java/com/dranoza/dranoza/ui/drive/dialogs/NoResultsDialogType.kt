/*
 * Pairs each no-results case with the string resource ids for the dialog's title and message,
 * which NoResultsDialog reads.
 */
package com.dranoza.dranoza.ui.drive.dialogs

import com.dranoza.dranoza.R

enum class NoResultsDialogType(val title: Int, val message: Int) {
    ROUND_TRIP(R.string.no_cars_available_title, R.string.no_cars_available_message),
    FLEX(R.string.no_flex_cars_available_title, R.string.no_flex_cars_available_message),
    ONE_WAY(R.string.no_one_way_cars_available_title, R.string.no_one_way_cars_available_message)
}
