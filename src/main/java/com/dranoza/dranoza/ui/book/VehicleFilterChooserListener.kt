/*
 * Callback invoked with the vehicle filter the user selected.
 */
package com.dranoza.dranoza.ui.book

import com.dranoza.dranoza.model.VehicleFilter

interface VehicleFilterChooserListener {
    fun onVehicleFilterSelected(vehicleFilter: VehicleFilter)
}
