/*
 * Injects the logging helper, tracker and event bus into a BaseFragment. attach resolves the three
 * bindings, getDependencies lists them for field injection, and injectMembers assigns their values
 * to the fragment's fields. attach has to run first, because the binding fields start as null.
 */
package com.dranoza.dranoza.ui.shared;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> {
  private Binding<LoggingHelper> loggingHelper;
  private Binding<Tracker> tracker;
  private Binding<Bus> bus;

  public BaseFragment$$InjectAdapter() {
    // The provide key carries the type parameter as <T>, while the members key uses the bare class
    // name.
    super("com.dranoza.dranoza.ui.shared.BaseFragment<T>", "members/com.dranoza.dranoza.ui.shared.BaseFragment", false, BaseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", BaseFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", BaseFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    injectBindings.add(loggingHelper);
    injectBindings.add(tracker);
    injectBindings.add(bus);
  }

  @Override
  public BaseFragment get() {
    // Built as a BaseFragment with an inferred type argument and then filled in like any other
    // instance.
    BaseFragment result = new BaseFragment<>();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseFragment object) {
    object.loggingHelper = loggingHelper.get();
    object.tracker = tracker.get();
    object.bus = bus.get();
  }
}
