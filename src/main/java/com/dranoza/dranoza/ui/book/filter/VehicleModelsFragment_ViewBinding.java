/*
 * Binds VehicleModelsFragment's three view fields and its retry click handler from an inflated
 * view, and unbind releases them. The constructor expects each id to be present in source, and
 * unbind works once; a second call throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class VehicleModelsFragment_ViewBinding implements Unbinder {
  private VehicleModelsFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry button.
   */
  private View view2131296716;

  public VehicleModelsFragment_ViewBinding(final VehicleModelsFragment target, View source) {
    this.target = target;

    View view;
    target.retryContainer = Utils.findRequiredViewAsType(source, R.id.retry_container, "field 'retryContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryButtonSelected'");
    view2131296716 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a burst of taps triggers a
    // single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryButtonSelected();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleModelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the check above.
    this.target = null;

    target.retryContainer = null;
    target.recyclerView = null;
    target.loadingIndicator = null;

    view2131296716.setOnClickListener(null);
    view2131296716 = null;
  }
}
