/*
 * Adds the two CompletedTripViewHolder views on top of the base trip bindings, and clears them
 * before the base fields in unbind.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$CompletedTripViewHolder_ViewBinding extends TripViewHolders$BaseTripViewHolder_ViewBinding {
  private TripViewHolders.CompletedTripViewHolder target;

  public TripViewHolders$CompletedTripViewHolder_ViewBinding(
      TripViewHolders.CompletedTripViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // tripDatesTextView comes from the trip_start_date id, the same id the upcoming holder uses
    // for its start date.
    target.tripDatesTextView = Utils.findRequiredViewAsType(source, R.id.trip_start_date, "field 'tripDatesTextView'", TextView.class);
    target.costTextView = Utils.findRequiredViewAsType(source, R.id.cost, "field 'costTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TripViewHolders.CompletedTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripDatesTextView = null;
    target.costTextView = null;

    // The parent keeps its own target reference, so its unbind clears the shared fields and checks
    // for a repeat call separately.
    super.unbind();
  }
}
