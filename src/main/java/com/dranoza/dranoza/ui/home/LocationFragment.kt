/*
 * Forwards each device position fix and each location timeout from the base fragment to its host
 * activity, which must implement LocationUpdate.
 */
package com.dranoza.dranoza.ui.home

import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.ui.shared.location.LocationBaseFragment

class LocationFragment : LocationBaseFragment<LocationFragment.LocationUpdate>() {

    override fun onPositionUpdated(devicePosition: GeoPosition) {
        hostActivity.onGeoPositionUpdated(devicePosition)
    }

    override fun onLocationTimeout() {
        hostActivity.onGeoPositionTimeout()
    }

    interface LocationUpdate {
        fun onGeoPositionUpdated(devicePosition: GeoPosition)
        fun onGeoPositionTimeout()
    }

}
