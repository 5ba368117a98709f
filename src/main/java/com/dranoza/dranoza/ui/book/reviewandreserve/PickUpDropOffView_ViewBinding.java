/*
 * Connects a PickUpDropOffView to its child views: the constructor finds five children by resource
 * id and stores them in the target's fields, and unbind clears those fields and drops the target.
 * The binding needs the target's layout to exist already, and unbind may run only once.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class PickUpDropOffView_ViewBinding implements Unbinder {
  private PickUpDropOffView target;

  public PickUpDropOffView_ViewBinding(PickUpDropOffView target) {
    // The one-argument form searches the target itself for children, so the target must already
    // hold its inflated layout.
    this(target, target);
  }

  public PickUpDropOffView_ViewBinding(PickUpDropOffView target, View source) {
    this.target = target;

    target.pickUpTitle = Utils.findRequiredViewAsType(source, R.id.pick_up_title, "field 'pickUpTitle'", TextView.class);
    target.pickUpLocation = Utils.findRequiredViewAsType(source, R.id.pick_up_location, "field 'pickUpLocation'", TextView.class);
    target.dropOffPin = Utils.findRequiredViewAsType(source, R.id.drop_off_pin, "field 'dropOffPin'", ImageView.class);
    target.dropOffLocation = Utils.findRequiredViewAsType(source, R.id.drop_off_location, "field 'dropOffLocation'", TextView.class);
    target.dropOffView = Utils.findRequiredView(source, R.id.drop_off_view, "field 'dropOffView'");
  }

  @Override
  public void unbind() {
    PickUpDropOffView target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickUpTitle = null;
    target.pickUpLocation = null;
    target.dropOffPin = null;
    target.dropOffLocation = null;
    target.dropOffView = null;
  }
}
