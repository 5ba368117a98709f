/*
 * Binds the three search bar views of a SearchToolbar to its fields and routes taps on both the
 * bar and the button to onSearchBarClicked. The two clickable views are also kept in this object
 * so unbind can remove their listeners after the toolbar's fields have been cleared. unbind can
 * run only once; a second call throws because target is already null.
 */
package com.dranoza.dranoza.ui.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class SearchToolbar_ViewBinding implements Unbinder {
  private SearchToolbar target;

  private View searchBarClickView;

  private View searchButtonClickView;

  public SearchToolbar_ViewBinding(final SearchToolbar target, View source) {
    this.target = target;

    View view;
    // The bar is both a field and a click target, so one lookup fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onSearchBarClicked'");
    target.searchBar = view;
    searchBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchBarClicked();
      }
    });
    target.searchBarText = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.search_bar_text, "field 'searchBarText'", TextView.class);
    // The button is bound to the same method as the bar, so either one opens the same flow.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onSearchBarClicked'");
    target.searchButton = view;
    searchButtonClickView = view;
    // Each view has its own debouncing listener, so rapid repeated taps on one view still call the
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchBarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchToolbar target = this.target;
    // A second unbind finds target already null and throws instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.searchBarText = null;
    target.searchButton = null;

    // Both listeners refer to the toolbar, so each is removed before the saved view reference is
    // dropped.
    searchBarClickView.setOnClickListener(null);
    searchBarClickView = null;
    searchButtonClickView.setOnClickListener(null);
    searchButtonClickView = null;
  }
}
