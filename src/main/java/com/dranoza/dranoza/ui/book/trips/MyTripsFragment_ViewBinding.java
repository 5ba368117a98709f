/*
 * Binds MyTripsFragment's three views by id and clears them again in unbind. Each lookup throws if
 * the id is absent or the view has the wrong type. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class MyTripsFragment_ViewBinding implements Unbinder {
  private MyTripsFragment target;

  public MyTripsFragment_ViewBinding(MyTripsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.overlay = Utils.findRequiredView(source, R.id.my_trip_overlay, "field 'overlay'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_trip_vehicle_card, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTripsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.overlay = null;
    target.recyclerView = null;
  }
}
