/*
 * Binds the vehicle card views of a SearchResultsVehicleListViewHolder to its fields and sends
 * taps on the details area to vehicleSelected. The constructor finds each view by id in source,
 * checks its type where the field needs one and assigns it to the target. Only the details view
 * gets a click listener, and it is also kept here so unbind can detach that listener after the
 * holder's fields are cleared. A second unbind throws because target is already null.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class SearchResultsVehicleListViewHolder_ViewBinding implements Unbinder {
  private SearchResultsVehicleListViewHolder target;

  /**
   * Kept apart from target.vehicleDetails, which unbind sets to null before it removes the
   * listener.
   */
  private View vehicleDetailsClickView;

  public SearchResultsVehicleListViewHolder_ViewBinding(
      final SearchResultsVehicleListViewHolder target, View source) {
    this.target = target;

    View view;
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.vehicleName, "field 'vehicleName'", TextView.class);
    target.vehicleMakeModelText = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.vehicleMakeModel, "field 'vehicleMakeModelText'", TextView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rateText'", TextView.class);
    target.transmissionText = Utils.findRequiredViewAsType(source, R.id.transmission_text, "field 'transmissionText'", TextView.class);
    target.fuelLevelText = Utils.findRequiredViewAsType(source, R.id.fuel_level_text, "field 'fuelLevelText'", TextView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
    target.thermometer = Utils.findRequiredViewAsType(source, R.id.thermometer, "field 'thermometer'", RecyclerView.class);
    // thermometerView is a plain View field, so no type check or cast is needed.
    target.thermometerView = Utils.findRequiredView(source, R.id.thermometerView, "field 'thermometerView'");
    target.chargeLevelText = Utils.findRequiredViewAsType(source, R.id.charge_level_text, "field 'chargeLevelText'", TextView.class);
    target.bolt = Utils.findRequiredViewAsType(source, R.id.bolt, "field 'bolt'", ImageView.class);
    // The same view fills the vehicleDetails field and carries the click listener, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.vehicle_details, "field 'vehicleDetails' and method 'vehicleSelected'");
    target.vehicleDetails = view;
    vehicleDetailsClickView = view;
    // Debounced so a quick double tap on the card reports the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.vehicleSelected();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsVehicleListViewHolder target = this.target;
    // Nulling target first means a repeated unbind fails straight away instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleImage = null;
    target.vehicleName = null;
    target.vehicleMakeModelText = null;
    target.rateText = null;
    target.transmissionText = null;
    target.fuelLevelText = null;
    target.footerText = null;
    target.thermometer = null;
    target.thermometerView = null;
    target.chargeLevelText = null;
    target.bolt = null;
    target.vehicleDetails = null;

    // Removes the listener that refers to the holder, so the view no longer keeps it reachable.
    vehicleDetailsClickView.setOnClickListener(null);
    vehicleDetailsClickView = null;
  }
}
