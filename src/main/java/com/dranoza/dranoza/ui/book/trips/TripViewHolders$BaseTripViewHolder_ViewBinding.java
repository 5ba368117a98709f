/*
 * Fills BaseTripViewHolder's view fields from an item layout and clears them in unbind. Subclass
 * bindings call this constructor first and this unbind last, so the shared fields are set before
 * theirs and cleared after.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$BaseTripViewHolder_ViewBinding implements Unbinder {
  private TripViewHolders.BaseTripViewHolder target;

  public TripViewHolders$BaseTripViewHolder_ViewBinding(TripViewHolders.BaseTripViewHolder target,
      View source) {
    this.target = target;

    // The six required lookups throw when an id is absent or holds the wrong view type.
    target.itemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'itemHeader'", LinearLayout.class);
    target.itemHeaderText = Utils.findRequiredViewAsType(source, R.id.item_header_text, "field 'itemHeaderText'", TextView.class);
    target.tripContainer = Utils.findRequiredViewAsType(source, R.id.trip_item_container, "field 'tripContainer'", CardView.class);
    target.vehicleNameTextView = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleNameTextView'", TextView.class);
    target.pickUpLocationTextView = Utils.findRequiredViewAsType(source, R.id.pick_up_location, "field 'pickUpLocationTextView'", TextView.class);
    target.dropOffLocationTextView = Utils.findRequiredViewAsType(source, R.id.drop_off_location, "field 'dropOffLocationTextView'", TextView.class);
    // pickUpView and dropOffView use plain findViewById, so a layout without those ids leaves them
    // null instead of failing.
    target.pickUpView = source.findViewById(R.id.pick_up_view);
    target.dropOffView = source.findViewById(R.id.drop_off_view);
  }

  @Override
  public void unbind() {
    TripViewHolders.BaseTripViewHolder target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHeader = null;
    target.itemHeaderText = null;
    target.tripContainer = null;
    target.vehicleNameTextView = null;
    target.pickUpLocationTextView = null;
    target.dropOffLocationTextView = null;
    target.pickUpView = null;
    target.dropOffView = null;
  }
}
