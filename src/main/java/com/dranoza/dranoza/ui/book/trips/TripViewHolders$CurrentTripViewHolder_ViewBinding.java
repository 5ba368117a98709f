/*
 * Adds the four CurrentTripViewHolder views (duration text, vehicle image, details text and drive
 * button) to the base trip bindings. unbind clears these first and then calls the parent's unbind.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$CurrentTripViewHolder_ViewBinding extends TripViewHolders$BaseTripViewHolder_ViewBinding {
  private TripViewHolders.CurrentTripViewHolder target;

  public TripViewHolders$CurrentTripViewHolder_ViewBinding(
      TripViewHolders.CurrentTripViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // All four lookups are required, so an item layout for current trips must hold each id with
    // the matching view type.
    target.tripDuration = Utils.findRequiredViewAsType(source, R.id.trip_duration, "field 'tripDuration'", TextView.class);
    target.vehicleImageView = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImageView'", ImageView.class);
    target.viewDetailsTextView = Utils.findRequiredViewAsType(source, R.id.view_details, "field 'viewDetailsTextView'", TextView.class);
    target.driveButton = Utils.findRequiredViewAsType(source, R.id.drive_button, "field 'driveButton'", Button.class);
  }

  @Override
  public void unbind() {
    TripViewHolders.CurrentTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripDuration = null;
    target.vehicleImageView = null;
    target.viewDetailsTextView = null;
    target.driveButton = null;

    // Reached only after this class's target is nulled, so a second unbind throws above before
    // getting here.
    super.unbind();
  }
}
