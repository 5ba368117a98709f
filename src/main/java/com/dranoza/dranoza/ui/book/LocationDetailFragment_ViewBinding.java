/*
 * View binder for LocationDetailFragment: the constructor looks up every annotated view in the
 * inflated layout by id, assigns it to the fragment's field, and wires the card's click to
 * onVehicleCardSelected. unbind reverses this by nulling those fields and detaching the click
 * listener, and may be called only once; a second call throws IllegalStateException.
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

public class LocationDetailFragment_ViewBinding implements Unbinder {
  private LocationDetailFragment target;

  private View cardView;

  public LocationDetailFragment_ViewBinding(final LocationDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks that id or the view
    // has a different type, so layout and fields must stay in step.
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.vehicleName, "field 'vehicleName'", TextView.class);
    target.vehicleMakeModelText = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.vehicleMakeModel, "field 'vehicleMakeModelText'", TextView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rateText'", TextView.class);
    target.transmissionText = Utils.findRequiredViewAsType(source, R.id.transmission_text, "field 'transmissionText'", TextView.class);
    target.fuelLevelText = Utils.findRequiredViewAsType(source, R.id.fuel_level_text, "field 'fuelLevelText'", TextView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
    target.thermometer = Utils.findRequiredViewAsType(source, R.id.thermometer, "field 'thermometer'", RecyclerView.class);
    // A plain View lookup, since the field is typed View and needs no cast.
    target.thermometerView = Utils.findRequiredView(source, R.id.thermometerView, "field 'thermometerView'");
    target.chargeLevelText = Utils.findRequiredViewAsType(source, R.id.charge_level_text, "field 'chargeLevelText'", TextView.class);
    target.bolt = Utils.findRequiredViewAsType(source, R.id.bolt, "field 'bolt'", ImageView.class);
    // The card view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onVehicleCardSelected'");
    cardView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reports one
    // selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVehicleCardSelected();
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the guard above.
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

    // Removing the listener stops the card view from keeping this binder and the fragment
    // reachable after unbind.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
