/*
 * Adds the vehicle image, start date and estimated cost views to the base trip bindings for
 * upcoming trips. unbind clears them before delegating to the parent.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$UpcomingTripViewHolder_ViewBinding extends TripViewHolders$BaseTripViewHolder_ViewBinding {
  private TripViewHolders.UpcomingTripViewHolder target;

  public TripViewHolders$UpcomingTripViewHolder_ViewBinding(
      TripViewHolders.UpcomingTripViewHolder target, View source) {
    // The parent fills the shared header, card and location fields first, and then this class adds
    // its three.
    super(target, source);

    // Kept apart from the parent's private target, so each class can detect its own repeated
    // unbind.
    this.target = target;

    target.vehicleImageView = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImageView'", ImageView.class);
    target.tripStartDateTextView = Utils.findRequiredViewAsType(source, R.id.trip_start_date, "field 'tripStartDateTextView'", TextView.class);
    target.estimatedCostTextView = Utils.findRequiredViewAsType(source, R.id.estimated_cost, "field 'estimatedCostTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TripViewHolders.UpcomingTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleImageView = null;
    target.tripStartDateTextView = null;
    target.estimatedCostTextView = null;

    super.unbind();
  }
}
