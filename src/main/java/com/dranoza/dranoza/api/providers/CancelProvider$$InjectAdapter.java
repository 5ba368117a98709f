/*
 * Dagger binding that creates CancelProvider: get() builds it with the Bus binding's value and
 * then fills the inherited fields through the StatelessProvider members binding.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CancelProvider$$InjectAdapter extends Binding<CancelProvider> {
  private Binding<Bus> bus;
  private Binding<StatelessProvider> supertype;

  public CancelProvider$$InjectAdapter() {
    // Unlike the base-class bindings, this one has a provide key and is marked singleton, matching
    // the @Singleton on CancelProvider.
    super("com.dranoza.dranoza.api.providers.CancelProvider", "members/com.dranoza.dranoza.api.providers.CancelProvider", true, com.dranoza.dranoza.api.providers.CancelProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.CancelProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", com.dranoza.dranoza.api.providers.CancelProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The Bus is a constructor dependency, so it goes in getBindings, while the parent members
    // binding goes in the injection set.
    getBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CancelProvider get() {
    CancelProvider result = new CancelProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CancelProvider object) {
    supertype.injectMembers(object);
  }

}
