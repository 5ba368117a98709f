package com.dranoza.dranoza.ui.book;

import android.widget.ImageView;

import com.dranoza.dranoza.model.Vehicle;

interface VehicleSelectedListener {

    /**
     * Callback for a chosen vehicle when no image view is passed along.
     */
    void onVehicleSelected(Vehicle vehicle);

    /**
     * Variant of onVehicleSelected that also passes an image view.
     * @param vehicle the selected vehicle
     * @param imageView the image view belonging to the selected item
     */
    void onVehicleSelected(Vehicle vehicle, ImageView imageView);

}
