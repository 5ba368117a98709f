/*
 * Binds the four views of EstimateDetailsActivity by id and releases them on unbind. Each lookup
 * is required and typed, so a missing id or a view of the wrong class throws at bind time rather
 * than leaving a null field.
 */
package com.dranoza.dranoza.ui.estimate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.book.trips.CostBreakdownView;

public class EstimateDetailsActivity_ViewBinding implements Unbinder {
  private EstimateDetailsActivity target;

  public EstimateDetailsActivity_ViewBinding(EstimateDetailsActivity target) {
    // An activity binds against its window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public EstimateDetailsActivity_ViewBinding(EstimateDetailsActivity target, View source) {
    this.target = target;

    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
    target.vehicleDescription = Utils.findRequiredViewAsType(source, R.id.vehicle_description, "field 'vehicleDescription'", TextView.class);
    target.lineItemsView = Utils.findRequiredViewAsType(source, R.id.estimates_view, "field 'lineItemsView'", CostBreakdownView.class);
    target.estimatedTotal = Utils.findRequiredViewAsType(source, R.id.estimated_total, "field 'estimatedTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    EstimateDetailsActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleImage = null;
    target.vehicleDescription = null;
    target.lineItemsView = null;
    target.estimatedTotal = null;
  }
}
