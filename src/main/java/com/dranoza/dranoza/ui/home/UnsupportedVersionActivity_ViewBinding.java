/*
 * Binds the install button of UnsupportedVersionActivity and routes its clicks to onInstall. The
 * found view serves both the field and the click listener. It is kept in installButtonView so
 * unbind can detach the listener and drop both references; a second unbind throws.
 */
package com.dranoza.dranoza.ui.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class UnsupportedVersionActivity_ViewBinding implements Unbinder {
  private UnsupportedVersionActivity target;

  private View installButtonView;

  public UnsupportedVersionActivity_ViewBinding(UnsupportedVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnsupportedVersionActivity_ViewBinding(final UnsupportedVersionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.install_button, "field 'installButton' and method 'onInstall'");
    target.installButton = Utils.castView(view, R.id.install_button, "field 'installButton'", Button.class);
    installButtonView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has cleared, so a
    // fast double tap calls onInstall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstall();
      }
    });
  }

  @Override
  public void unbind() {
    UnsupportedVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.installButton = null;

    installButtonView.setOnClickListener(null);
    installButtonView = null;
  }
}
