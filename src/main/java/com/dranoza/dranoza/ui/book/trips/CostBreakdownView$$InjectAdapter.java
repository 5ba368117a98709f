/*
 * Dagger binding that field-injects an existing CostBreakdownView instead of constructing one, as
 * the null provide key shows. attach resolves the TimeHelper and FormatHelper bindings.
 * injectMembers then writes their values straight into the view's package-visible fields.
 */
package com.dranoza.dranoza.ui.book.trips;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which is able to inject the
 * dependencies of {@code CostBreakdownView}
 */
public final class CostBreakdownView$$InjectAdapter extends Binding<CostBreakdownView> {
  private Binding<TimeHelper> timeHelper;
  private Binding<FormatHelper> formatHelper;

  public CostBreakdownView$$InjectAdapter() {
    super(null, "members/com.dranoza.dranoza.ui.book.trips.CostBreakdownView", false, CostBreakdownView.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper",
        CostBreakdownView.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper",
        CostBreakdownView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as members-injection dependencies because the values are assigned to fields, not
    // passed to a constructor.
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(formatHelper);
  }

  @Override
  public void injectMembers(CostBreakdownView object) {
    object.timeHelper = timeHelper.get();
    object.formatHelper = formatHelper.get();
  }
}
