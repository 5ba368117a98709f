/*
 * Binds the views of a SearchResultsFragment to its fields and routes clicks on three buttons to
 * methods on the fragment. The constructor looks up each view in source by id, casts it to the
 * field's type and assigns it to the target. It also keeps the three clickable views in its own
 * fields, because unbind clears the target's fields before it detaches their listeners. unbind
 * works once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  private SearchResultsFragment target;

  /**
   * Held apart from target.listViewButton so unbind can still reach the view after it has set the
   * fragment's field to null.
   */
  private View listViewButtonClickView;

  private View locateMeButtonClickView;

  private View serviceSelectorButtonClickView;

  public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // FrameLayout, so a layout change fails here rather than later with a null field.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapContainer'", FrameLayout.class);
    // The description names both the field and the click method, so a missing view reports both in
    // the error message.
    view = Utils.findRequiredView(source, R.id.list_button, "field 'listViewButton' and method 'onListViewButtonClick'");
    target.listViewButton = Utils.castView(view, R.id.list_button, "field 'listViewButton'", Button.class);
    listViewButtonClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset has run on the main
    // thread, so a fast double tap calls onListViewButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onListViewButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.locateMeButton, "field 'locateMeButton' and method 'locateMe'");
    target.locateMeButton = Utils.castView(view, R.id.locateMeButton, "field 'locateMeButton'", ImageButton.class);
    locateMeButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.locateMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceSelectorButton, "field 'serviceSelectorButton' and method 'showServicesDialog'");
    target.serviceSelectorButton = Utils.castView(view, R.id.serviceSelectorButton, "field 'serviceSelectorButton'", ImageButton.class);
    serviceSelectorButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showServicesDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    // target doubles as the bound or unbound flag, which makes a second unbind an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
    target.viewPager = null;
    target.mapContainer = null;
    target.listViewButton = null;
    target.locateMeButton = null;
    target.serviceSelectorButton = null;

    // The listeners hold the fragment through the anonymous classes, so each one is removed before
    // the saved view reference is dropped.
    listViewButtonClickView.setOnClickListener(null);
    listViewButtonClickView = null;
    locateMeButtonClickView.setOnClickListener(null);
    locateMeButtonClickView = null;
    serviceSelectorButtonClickView.setOnClickListener(null);
    serviceSelectorButtonClickView = null;
  }
}
