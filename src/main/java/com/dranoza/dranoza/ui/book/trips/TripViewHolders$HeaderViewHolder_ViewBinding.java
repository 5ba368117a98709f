/*
 * Binds the header's single search button by id and clears it in unbind. A layout that lacks the
 * id, or holds a non-Button there, fails in the constructor.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripViewHolders$HeaderViewHolder_ViewBinding implements Unbinder {
  private TripViewHolders.HeaderViewHolder target;

  public TripViewHolders$HeaderViewHolder_ViewBinding(TripViewHolders.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.searchDranozaButton = Utils.findRequiredViewAsType(source, R.id.search_dranoza_button, "field 'searchDranozaButton'", Button.class);
  }

  @Override
  public void unbind() {
    TripViewHolders.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call throws because target is already null.
    this.target = null;

    target.searchDranozaButton = null;
  }
}
