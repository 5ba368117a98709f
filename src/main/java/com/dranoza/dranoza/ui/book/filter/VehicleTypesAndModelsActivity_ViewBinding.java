/*
 * Binds the activity's toolbar, tab layout and view pager by id, taking them from the window's
 * decor view or from a given root view. unbind sets them back to null and can run only once.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zc.avancar.R;

public class VehicleTypesAndModelsActivity_ViewBinding implements Unbinder {
  private VehicleTypesAndModelsActivity target;

  public VehicleTypesAndModelsActivity_ViewBinding(VehicleTypesAndModelsActivity target) {
    // Uses the decor view as root, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleTypesAndModelsActivity_ViewBinding(VehicleTypesAndModelsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VehicleTypesAndModelsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws at the check above.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
