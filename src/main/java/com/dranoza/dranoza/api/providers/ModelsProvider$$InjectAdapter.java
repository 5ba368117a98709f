package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.dranoza.dranoza.api.providers.ModelsProvider.
 *
 * Binding name: members/com.dranoza.dranoza.api.providers.ModelsProvider
 * Injects members: true
 */
public final class ModelsProvider$$InjectAdapter extends Binding<ModelsProvider> {
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  /**
   * Superclass members binding. ModelsProvider's own dependencies arrive only through the
   * constructor.
   */
  private Binding<BaseProvider> supertype;

  public ModelsProvider$$InjectAdapter() {
    super("com.dranoza.dranoza.api.providers.ModelsProvider", "members/com.dranoza.dranoza.api.providers.ModelsProvider", true, com.dranoza.dranoza.api.providers.ModelsProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.ModelsProvider.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", com.dranoza.dranoza.api.providers.ModelsProvider.class, getClass().getClassLoader());
    // Passing false allows the superclass to have no @Inject members. Passing true requests it as
    // a library binding.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseProvider", com.dranoza.dranoza.api.providers.ModelsProvider.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    // Both constructor dependencies go in the get set, because they must be resolved before the
    // instance exists.
    getBindings.add(timeHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public ModelsProvider get() {
    // The arguments follow the constructor order, Bus then TimeHelper. Superclass fields are
    // injected only after construction.
    ModelsProvider result = new ModelsProvider(bus.get(), timeHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of all jit bindings discovered in the
   * dependency graph.
   */
  @Override
  public void injectMembers(ModelsProvider object) {
    supertype.injectMembers(object);
  }
}
