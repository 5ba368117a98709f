/*
 * Binds TimesWidgetFragment to its inflated layout. The constructor looks up the four selector
 * views, fails if any of them is missing, stores the two start selectors in the fragment's fields,
 * and wires each of the four views to its click handler through a debouncing listener. unbind
 * undoes this once: it clears the fragment's fields, removes all four listeners and drops its
 * references, and a second call throws.
 */
package com.dranoza.dranoza.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TimesWidgetFragment_ViewBinding implements Unbinder {
  private TimesWidgetFragment target;

  private View startDateSelectorView;

  private View startTimeSelectorView;

  private View endDateSelectorView;

  private View endTimeSelectorView;

  public TimesWidgetFragment_ViewBinding(final TimesWidgetFragment target, View source) {
    this.target = target;

    View view;
    // The description names the bound field and method and appears in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.start_date_selector, "field 'startDateSelector' and method 'onClickStartDateSelector'");
    target.startDateSelector = view;
    startDateSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDateSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_selector, "field 'startTimeSelector' and method 'onClickStartTimeSelector'");
    target.startTimeSelector = view;
    startTimeSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTimeSelector();
      }
    });
    // The end selectors are kept only here, so unbind can remove their listeners, because the
    // fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.end_date_selector, "method 'onClickEndDateSelector'");
    endDateSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDateSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_selector, "method 'onClickEndTimeSelector'");
    endTimeSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTimeSelector();
      }
    });
  }

  @Override
  public void unbind() {
    TimesWidgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail the check above.
    this.target = null;

    target.startDateSelector = null;
    target.startTimeSelector = null;

    startDateSelectorView.setOnClickListener(null);
    startDateSelectorView = null;
    startTimeSelectorView.setOnClickListener(null);
    startTimeSelectorView = null;
    endDateSelectorView.setOnClickListener(null);
    endDateSelectorView = null;
    endTimeSelectorView.setOnClickListener(null);
    endTimeSelectorView = null;
  }
}
