/*
 * Dagger binding for CurrentTripHelper. It is unscoped, so each get builds a new instance. attach
 * resolves the Otto Bus, RxSchedulerFactory and SavedFloatingReservationHelper bindings by their
 * class-name keys, and getDependencies reports all three as constructor dependencies. get passes
 * their values in the constructor's parameter order. A new constructor parameter needs a field, a
 * key in attach, an entry in getDependencies and an argument in get.
 */
package com.dranoza.dranoza.helpers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provider for {@link CurrentTripHelper}.
 */
public final class CurrentTripHelper$$InjectAdapter extends Binding<CurrentTripHelper> {
  private Binding<Bus> bus;
  private Binding<RxSchedulerFactory> rxSchedulerFactory;
  private Binding<SavedFloatingReservationHelper> savedFloatingReservationHelper;

  public CurrentTripHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.CurrentTripHelper", "members/com.dranoza.dranoza.helpers.CurrentTripHelper", false, CurrentTripHelper.class);
    }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CurrentTripHelper.class, getClass().getClassLoader());
    rxSchedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", CurrentTripHelper.class, getClass().getClassLoader());
    savedFloatingReservationHelper = (Binding<SavedFloatingReservationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SavedFloatingReservationHelper", CurrentTripHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(rxSchedulerFactory);
    getBindings.add(savedFloatingReservationHelper);
  }

  @Override
  public CurrentTripHelper get() {
    CurrentTripHelper result = new CurrentTripHelper(bus.get(), rxSchedulerFactory.get(), savedFloatingReservationHelper.get());
    return result;
  }
}
