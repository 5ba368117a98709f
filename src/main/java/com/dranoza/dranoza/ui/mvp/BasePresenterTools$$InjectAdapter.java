/*
 * Builds BasePresenterTools for Dagger. attach asks the linker for the Bus and Tracker bindings by
 * key, getDependencies reports both, and get constructs the object from their values. attach must
 * run before get, or the binding fields are still null.
 */
package com.dranoza.dranoza.ui.mvp;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("ALL")public final class BasePresenterTools$$InjectAdapter extends Binding<BasePresenterTools> {
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;

  public BasePresenterTools$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.mvp.BasePresenterTools", "members/com.dranoza.dranoza.ui.mvp.BasePresenterTools", false, BasePresenterTools.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BasePresenterTools.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", BasePresenterTools.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(tracker);
  }

  @Override
  public BasePresenterTools get() {
    // Each call creates a new BasePresenterTools from the current Bus and Tracker values.
    BasePresenterTools result = new BasePresenterTools(bus.get(), tracker.get());
    return result;
  }
}
