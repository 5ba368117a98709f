/*
 * Finds the fragment's toolbar, loading, retry and content views inside an inflated layout, stores
 * them on the fragment, and wires the retry button to onRetryButtonSelected. The constructor does
 * all the binding at once. unbind clears every field and the click listener, and it may be called
 * only once.
 */
package com.dranoza.dranoza.ui.shared;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;

public class BaseFullScreenDialogFragment_ViewBinding implements Unbinder {
  private BaseFullScreenDialogFragment target;

  /**
   * Kept so that unbind can remove the retry button's click listener.
   */
  private View view2131296716;

  public BaseFullScreenDialogFragment_ViewBinding(final BaseFullScreenDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing or has the
    // wrong type, so a layout without one of these ids cannot be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    // Ids come from two R classes, com.zc.avancar and com.dranoza.dranoza; the inflated layout must
    // contain all of them.
    target.loadingContainer = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.loading_message, "field 'loadingContainer'");
    target.retryContainer = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.retry_container, "field 'retryContainer'");
    target.contentContainer = Utils.findRequiredView(source, R.id.recyclerview, "field 'contentContainer'");
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.retry_button, "method 'onRetryButtonSelected'");
    view2131296716 = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryButtonSelected();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFullScreenDialogFragment target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loadingIndicator = null;
    target.loadingContainer = null;
    target.retryContainer = null;
    target.contentContainer = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
  }
}
