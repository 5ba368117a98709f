/*
 * Dagger binding that creates VehicleLockProvider. It resolves the Bus, constructs the provider,
 * and then delegates member injection to the VehicleActionProvider binding, which fills the
 * credentials helper and the StatelessProvider fields. attach must run before get.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleLockProvider$$InjectAdapter extends Binding<VehicleLockProvider> {
  private Binding<Bus> bus;
  private Binding<VehicleActionProvider> supertype;

  public VehicleLockProvider$$InjectAdapter() {
    // There are both provide and members keys, and the true flag marks the binding as a singleton.
    super("com.dranoza.dranoza.api.providers.VehicleLockProvider", "members/com.dranoza.dranoza.api.providers.VehicleLockProvider", true, VehicleLockProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VehicleLockProvider.class, getClass().getClassLoader());
    // The members key for the abstract VehicleActionProvider chains injection through the parent
    // classes.
    supertype = (Binding<VehicleActionProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.VehicleActionProvider", VehicleLockProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleLockProvider get() {
    VehicleLockProvider result = new VehicleLockProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleLockProvider object) {
    supertype.injectMembers(object);
  }

}
