/*
 * Dagger binding for TripDetailProvider. attach links the bus and the StatelessProvider members
 * binding, getDependencies reports them, and get builds the provider with the bus before injecting
 * superclass members.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link TripDetailProvider
 * TripDetailProvider} instances.
 */
public final class TripDetailProvider$$InjectAdapter extends Binding<TripDetailProvider> {
  private Binding<Bus> bus;
  private Binding<StatelessProvider> supertype;

  public TripDetailProvider$$InjectAdapter() {
    // true makes this a singleton binding, in line with the @Singleton on TripDetailProvider, so
    // one instance serves the graph.
    super("com.dranoza.dranoza.api.providers.TripDetailProvider", "members/com.dranoza.dranoza.api.providers.TripDetailProvider", true, com.dranoza.dranoza.api.providers.TripDetailProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.TripDetailProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", com.dranoza.dranoza.api.providers.TripDetailProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bus is a constructor dependency and the superclass binding a member-injection one, so
    // they go to different sets.
    getBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.api.providers.TripDetailProvider get() {
    com.dranoza.dranoza.api.providers.TripDetailProvider result = new com.dranoza.dranoza.api.providers.TripDetailProvider(bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.api.providers.TripDetailProvider object) {
    // Member injection is delegated wholly to the superclass binding, since TripDetailProvider
    // itself declares no injected fields.
    supertype.injectMembers(object);
  }

}
