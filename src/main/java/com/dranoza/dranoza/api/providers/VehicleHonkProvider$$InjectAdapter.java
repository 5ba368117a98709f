/*
 * Dagger binding that creates VehicleHonkProvider. It resolves the Bus, constructs the provider,
 * and then delegates member injection to the VehicleActionProvider binding. That binding fills the
 * credentials helper and then the StatelessProvider fields. attach must run before get.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleHonkProvider$$InjectAdapter extends Binding<VehicleHonkProvider> {
  private Binding<Bus> bus;
  private Binding<VehicleActionProvider> supertype;

  public VehicleHonkProvider$$InjectAdapter() {
    // There are both provide and members keys, and the true flag marks the binding as a singleton.
    super("com.dranoza.dranoza.api.providers.VehicleHonkProvider", "members/com.dranoza.dranoza.api.providers.VehicleHonkProvider", true, VehicleHonkProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VehicleHonkProvider.class, getClass().getClassLoader());
    // The members key for VehicleActionProvider chains injection through the abstract parent.
    supertype = (Binding<VehicleActionProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.VehicleActionProvider", VehicleHonkProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleHonkProvider get() {
    VehicleHonkProvider result = new VehicleHonkProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleHonkProvider object) {
    supertype.injectMembers(object);
  }

}
