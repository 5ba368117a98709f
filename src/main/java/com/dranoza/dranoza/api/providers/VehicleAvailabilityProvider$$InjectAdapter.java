/*
 * Dagger binding that creates VehicleAvailabilityProvider. attach resolves the Bus and the
 * StatelessProvider members binding. get constructs the provider with the bus and then delegates
 * inherited field injection to the superclass binding. attach has to run before get.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleAvailabilityProvider$$InjectAdapter extends Binding<VehicleAvailabilityProvider> {
  private Binding<Bus> bus;
  private Binding<StatelessProvider> supertype;

  public VehicleAvailabilityProvider$$InjectAdapter() {
    // The provide key lets the class be requested by type, and the members key allows field
    // injection. The true flag matches its @Singleton annotation.
    super("com.dranoza.dranoza.api.providers.VehicleAvailabilityProvider", "members/com.dranoza.dranoza.api.providers.VehicleAvailabilityProvider", true, VehicleAvailabilityProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VehicleAvailabilityProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", VehicleAvailabilityProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    // The superclass binding only fills fields, so it is listed as a members dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleAvailabilityProvider get() {
    VehicleAvailabilityProvider result = new VehicleAvailabilityProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleAvailabilityProvider object) {
    supertype.injectMembers(object);
  }

}
