/*
 * Finds VehicleTypesFragment's three required views in the inflated layout, assigns them to its
 * fields and wires the retry button to onRetryButtonSelected. unbind reverses all of this and may
 * be called only once.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;

public class VehicleTypesFragment_ViewBinding implements Unbinder {
  private VehicleTypesFragment target;

  private View retryButton;

  public VehicleTypesFragment_ViewBinding(final VehicleTypesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.retryContainer = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.retry_container, "field 'retryContainer'", LinearLayout.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time instead of at the first click.
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.retry_button, "method 'onRetryButtonSelected'");
    retryButton = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a fast
    // double tap starts only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryButtonSelected();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleTypesFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.retryContainer = null;
    target.loadingIndicator = null;

    // Removes the listener so the button no longer holds a reference back to the fragment.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
