/*
 * Injects the event bus, layout inflater factory and tracker into an existing
 * BaseFullScreenDialogFragment. attach resolves the three bindings by key, getDependencies lists
 * them as field-injection dependencies, and injectMembers assigns their values. attach must
 * therefore be called before either of the other two.
 */
package com.dranoza.dranoza.ui.shared;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.shared.LayoutInflaterFactory;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseFullScreenDialogFragment$$InjectAdapter extends Binding<BaseFullScreenDialogFragment> {
  private Binding<Bus> bus;
  private Binding<LayoutInflaterFactory> layoutInflaterFactory;
  private Binding<Tracker> tracker;

  public BaseFullScreenDialogFragment$$InjectAdapter() {
    // The provide key is null and get is not overridden, so this binding only fills in fragments
    // created elsewhere and does not construct one itself.
    super(null, "members/com.dranoza.dranoza.ui.shared.BaseFullScreenDialogFragment", false, BaseFullScreenDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFullScreenDialogFragment.class, getClass().getClassLoader());
    layoutInflaterFactory = (Binding<LayoutInflaterFactory>) linker.requestBinding("com.dranoza.dranoza.shared.LayoutInflaterFactory", BaseFullScreenDialogFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", BaseFullScreenDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    injectBindings.add(bus);
    injectBindings.add(layoutInflaterFactory);
    injectBindings.add(tracker);
  }

  @Override
  public void injectMembers(BaseFullScreenDialogFragment object) {
    // Each get() is called once per injected fragment, in the same order the bindings were
    // requested.
    object.bus = bus.get();
    object.layoutInflaterFactory = layoutInflaterFactory.get();
    object.tracker = tracker.get();
  }
}
