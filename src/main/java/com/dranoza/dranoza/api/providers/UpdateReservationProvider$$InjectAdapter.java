/*
 * Dagger binding that creates UpdateReservationProvider. attach resolves the Bus and the
 * StatelessProvider members binding. get constructs the provider with the bus and then hands
 * member injection to the superclass binding, since this class adds no injected fields. attach
 * must be called first.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdateReservationProvider$$InjectAdapter extends Binding<UpdateReservationProvider> {
  private Binding<Bus> bus;
  private Binding<StatelessProvider> supertype;

  public UpdateReservationProvider$$InjectAdapter() {
    // Both a provide key and a members key are given, so the class can be requested by type or
    // injected into. The true flag marks it a singleton.
    super("com.dranoza.dranoza.api.providers.UpdateReservationProvider", "members/com.dranoza.dranoza.api.providers.UpdateReservationProvider", true, UpdateReservationProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UpdateReservationProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", UpdateReservationProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    // The superclass binding is listed only as a members dependency because it is never used to
    // obtain an instance.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateReservationProvider get() {
    UpdateReservationProvider result = new UpdateReservationProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateReservationProvider object) {
    supertype.injectMembers(object);
  }

}
