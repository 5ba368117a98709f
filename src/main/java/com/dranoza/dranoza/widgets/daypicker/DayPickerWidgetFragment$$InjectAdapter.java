package com.dranoza.dranoza.widgets.daypicker;

import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DayPickerWidgetFragment$$InjectAdapter extends Binding<DayPickerWidgetFragment> {
  private Binding<TimeHelper> timeHelper;
  private Binding<BaseFragment> supertype;

  public DayPickerWidgetFragment$$InjectAdapter() {
    // The first key provides instances and the second injects members; false marks the binding as
    // not a singleton.
    super("com.dranoza.dranoza.widgets.daypicker.DayPickerWidgetFragment", "members/com.dranoza.dranoza.widgets.daypicker.DayPickerWidgetFragment", false, DayPickerWidgetFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", DayPickerWidgetFragment.class, getClass().getClassLoader());
    // The extra flags request a members-only binding that need not have injections, so
    // BaseFragment may declare none.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", DayPickerWidgetFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings needed to inject members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new fragment and injects its members.
   */
  @Override
  public DayPickerWidgetFragment get() {
    DayPickerWidgetFragment result = new DayPickerWidgetFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to directly inject members into an instance object's @Inject fields.
   */
  @Override
  public void injectMembers(DayPickerWidgetFragment object) {
    // The fragment's own field is set first, then the base class's members.
    object.timeHelper = timeHelper.get();
    supertype.injectMembers(object);
  }

}
