/*
 * Looks up the ow_result FrameLayout for OneWayDropOffLocationsFragment, throwing if the id is
 * missing or holds another view type. unbind clears that reference, and a second unbind throws.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class OneWayDropOffLocationsFragment_ViewBinding implements Unbinder {
  private OneWayDropOffLocationsFragment target;

  public OneWayDropOffLocationsFragment_ViewBinding(OneWayDropOffLocationsFragment target,
      View source) {
    this.target = target;

    target.owResult = Utils.findRequiredViewAsType(source, R.id.ow_result, "field 'owResult'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OneWayDropOffLocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.owResult = null;
  }
}
