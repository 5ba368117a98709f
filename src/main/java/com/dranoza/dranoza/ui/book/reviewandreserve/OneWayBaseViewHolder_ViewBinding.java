/*
 * Connects each view field of OneWayBaseViewHolder to its child view by resource id, and later
 * drops those references again. ButterKnife.bind in that holder's constructor creates this binder.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class OneWayBaseViewHolder_ViewBinding implements Unbinder {
  private OneWayBaseViewHolder target;

  public OneWayBaseViewHolder_ViewBinding(OneWayBaseViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the source view. The AsType variants
    // below also check the view class. A layout that lacks any of these ids, or holds a different
    // widget type under one, therefore fails at bind time rather than on first use.
    target.summaryContainer = Utils.findRequiredView(source, R.id.one_way_summary, "field 'summaryContainer'");
    target.pickMe = Utils.findRequiredViewAsType(source, R.id.pick_me, "field 'pickMe'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.location_dist, "field 'distance'", TextView.class);
    target.parking = Utils.findRequiredViewAsType(source, R.id.parking, "field 'parking'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.locationDescription = Utils.findRequiredViewAsType(source, R.id.location_description, "field 'locationDescription'", TextView.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.info_button, "field 'infoButton'", ImageView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", LinearLayout.class);
    target.oneWayProgressBar = Utils.findRequiredViewAsType(source, R.id.one_way_progress_bar, "field 'oneWayProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OneWayBaseViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first one. After it, every
    // bound field of the holder is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryContainer = null;
    target.pickMe = null;
    target.distance = null;
    target.parking = null;
    target.address = null;
    target.locationDescription = null;
    target.infoButton = null;
    target.result = null;
    target.oneWayProgressBar = null;
  }
}
