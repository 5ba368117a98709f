/*
 * Binds seven views of TripSummaryActivity by id into its fields and clears them again. The
 * constructors look up each id under a source view, which by default is the activity window's
 * decor view. The Utils lookups report the quoted field name when an id is missing or has the
 * wrong type. unbind clears the target reference first, so a second call throws
 * IllegalStateException, and then nulls every bound field.
 */
package com.dranoza.dranoza.ui.drive;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TripSummaryActivity_ViewBinding implements Unbinder {
  private TripSummaryActivity target;

  public TripSummaryActivity_ViewBinding(TripSummaryActivity target) {
    // The decor view is the root of the whole window, so views set by setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public TripSummaryActivity_ViewBinding(TripSummaryActivity target, View source) {
    this.target = target;

    target.summaryView = Utils.findRequiredView(source, R.id.on_demand_end_summary, "field 'summaryView'");
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
    target.vehicleInfoText = Utils.findRequiredViewAsType(source, R.id.vehicle_info, "field 'vehicleInfoText'", TextView.class);
    target.totalDrivingTime = Utils.findRequiredViewAsType(source, R.id.driving_time_total, "field 'totalDrivingTime'", TextView.class);
    target.drivingTimes = Utils.findRequiredViewAsType(source, R.id.driving_times, "field 'drivingTimes'", TextView.class);
    target.summaryCost = Utils.findRequiredViewAsType(source, R.id.summary_actual_cost, "field 'summaryCost'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TripSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryView = null;
    target.vehicleImage = null;
    target.vehicleInfoText = null;
    target.totalDrivingTime = null;
    target.drivingTimes = null;
    target.summaryCost = null;
    target.swipeRefreshLayout = null;
  }
}
