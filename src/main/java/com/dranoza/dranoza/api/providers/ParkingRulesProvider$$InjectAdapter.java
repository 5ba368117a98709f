package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.dranoza.dranoza.api.providers.ParkingRulesProvider.
 *
 * Binding name: members/com.dranoza.dranoza.api.providers.ParkingRulesProvider
 * Injects members: true
 */
public final class ParkingRulesProvider$$InjectAdapter extends Binding<ParkingRulesProvider> {
  private Binding<Bus> bus;
  /**
   * Members-only binding for the superclass. This class has no injected fields of its own, so only
   * the superclass fields are filled after construction.
   */
  private Binding<StatelessProvider> supertype;

  public ParkingRulesProvider$$InjectAdapter() {
    super("com.dranoza.dranoza.api.providers.ParkingRulesProvider", "members/com.dranoza.dranoza.api.providers.ParkingRulesProvider", true, com.dranoza.dranoza.api.providers.ParkingRulesProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.ParkingRulesProvider.class, getClass().getClassLoader());
    // Passing false allows the superclass to have no @Inject members at all. Passing true requests
    // it as a library binding.
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", com.dranoza.dranoza.api.providers.ParkingRulesProvider.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    // The superclass goes in the members set, not the get set, because it is only injected into an
    // existing instance and never constructed here.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public ParkingRulesProvider get() {
    // The constructor runs before member injection, so superclass fields are unset while it runs.
    ParkingRulesProvider result = new ParkingRulesProvider(bus.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of all jit bindings discovered in the
   * dependency graph.
   */
  @Override
  public void injectMembers(ParkingRulesProvider object) {
    supertype.injectMembers(object);
  }
}
