/*
 * Binds the footer holder's no-trips container, image and header text, and clears them in unbind.
 * It stands alone rather than extending the trip bindings.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$FooterViewHolder_ViewBinding implements Unbinder {
  private TripViewHolders.FooterViewHolder target;

  public TripViewHolders$FooterViewHolder_ViewBinding(TripViewHolders.FooterViewHolder target,
      View source) {
    this.target = target;

    target.noTripsContainer = Utils.findRequiredViewAsType(source, R.id.no_recently_completed_trips, "field 'noTripsContainer'", LinearLayout.class);
    target.noTripsImage = Utils.findRequiredViewAsType(source, R.id.no_trips_image, "field 'noTripsImage'", ImageView.class);
    // Uses the item_header_text id that trip items also use, but looks it up within the footer's
    // own view.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.item_header_text, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    TripViewHolders.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.noTripsContainer = null;
    target.noTripsImage = null;
    target.headerText = null;
  }
}
