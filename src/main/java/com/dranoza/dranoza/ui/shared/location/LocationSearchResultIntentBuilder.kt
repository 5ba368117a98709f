/*
 * Wraps a SearchLocation in an otherwise empty Intent under the "LOCATION_EXTRA" extra key.
 */
package com.dranoza.dranoza.ui.shared.location

import android.content.Intent
import com.dranoza.dranoza.model.SearchLocation

fun buildLocationSearchResultIntent(location: SearchLocation): Intent {
    val returnIntent = Intent()
    returnIntent.putExtra("LOCATION_EXTRA", location)
    return returnIntent
}
