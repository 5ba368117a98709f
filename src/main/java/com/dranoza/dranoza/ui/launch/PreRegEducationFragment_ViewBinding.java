/*
 * Binds the pager and indicator fields of PreRegEducationFragment to views inside the given root,
 * and wires the sign-in and join buttons to onClickSignIn and onClickJoin. The buttons have no
 * fields, so their views are kept here only so unbind can remove the listeners. unbind clears the
 * target's fields and listeners and throws if called twice.
 */
package com.dranoza.dranoza.ui.launch;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.dranoza.dranoza.R;

public class PreRegEducationFragment_ViewBinding implements Unbinder {
  private PreRegEducationFragment target;

  private View signInButtonView;

  private View joinButtonView;

  /**
   * Unlike the activity bindings there is no window-based constructor. The caller passes the
   * fragment's inflated view as the source, as createContentView does with ButterKnife.bind.
   */
  public PreRegEducationFragment_ViewBinding(final PreRegEducationFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onClickSignIn'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_button, "method 'onClickJoin'");
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin();
      }
    });
  }

  @Override
  public void unbind() {
    PreRegEducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;

    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
  }
}
