/*
 * Fills BaseView.loadingView from the view tree, using the window decor view as root unless
 * another view is given. The view is optional, so layouts without loading_view leave the field
 * null.
 */
package com.dranoza.dranoza.ui.mvp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class BaseView_ViewBinding implements Unbinder {
  private BaseView target;

  @UiThread
  public BaseView_ViewBinding(BaseView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseView_ViewBinding(BaseView target, View source) {
    this.target = target;

    // A missing view leaves null here, and BaseView.showLoadingIndicator then throws
    // IllegalStateException.
    target.loadingView = Utils.findOptionalViewAsType(source, R.id.loading_view, "field 'loadingView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseView target = this.target;
    // Only one unbind is allowed, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
