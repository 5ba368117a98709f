/*
 * Supplies the dependency-injection binding for SupportedVersionHelper by resolving its four
 * collaborators through the linker and building the helper with them through its constructor.
 * attach must run before get, because get reads the bindings that attach stores.
 */
package com.dranoza.dranoza.helpers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SupportedVersionHelper$$InjectAdapter extends Binding<SupportedVersionHelper> {
  private Binding<LoggingHelper> loggingHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<Bus> bus;

  public SupportedVersionHelper$$InjectAdapter() {
    // The first key is used to look up instances and the second to inject members; the true flag
    // marks the binding as a singleton, matching the @Singleton class.
    super("com.dranoza.dranoza.helpers.SupportedVersionHelper", "members/com.dranoza.dranoza.helpers.SupportedVersionHelper", true, SupportedVersionHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the class name and reports SupportedVersionHelper as the type that
    // needs it.
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", SupportedVersionHelper.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", SupportedVersionHelper.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", SupportedVersionHelper.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SupportedVersionHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings because they are constructor arguments; none are injected into
    // fields.
    getBindings.add(loggingHelper);
    getBindings.add(timeHelper);
    getBindings.add(persistenceHelper);
    getBindings.add(bus);
  }

  @Override
  public SupportedVersionHelper get() {
    return new SupportedVersionHelper(loggingHelper.get(), timeHelper.get(), persistenceHelper.get(), bus.get());
  }

}
