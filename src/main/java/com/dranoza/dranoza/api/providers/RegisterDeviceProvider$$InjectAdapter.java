package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.dranoza.dranoza.api.providers.RegisterDeviceProvider.
 *
 * Binding name: members/com.dranoza.dranoza.api.providers.RegisterDeviceProvider
 * Injects members: true
 */
public final class RegisterDeviceProvider$$InjectAdapter extends Binding<RegisterDeviceProvider> {
  private Binding<Bus> bus;
  /**
   * A field dependency, unlike bus, which is passed to the constructor.
   */
  private Binding<RegistrationCredentialsHelper> registrationCredentialsHelper;
  private Binding<StatelessProvider> supertype;

  public RegisterDeviceProvider$$InjectAdapter() {
    super("com.dranoza.dranoza.api.providers.RegisterDeviceProvider", "members/com.dranoza.dranoza.api.providers.RegisterDeviceProvider", true, com.dranoza.dranoza.api.providers.RegisterDeviceProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.RegisterDeviceProvider.class, getClass().getClassLoader());
    registrationCredentialsHelper = (Binding<RegistrationCredentialsHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", com.dranoza.dranoza.api.providers.RegisterDeviceProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", com.dranoza.dranoza.api.providers.RegisterDeviceProvider.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    // Listed with members rather than get bindings because it is assigned to a field, not passed
    // to the constructor.
    injectMembersBindings.add(registrationCredentialsHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public RegisterDeviceProvider get() {
    // Only bus goes to the constructor. The credentials helper is still null until injectMembers
    // runs.
    RegisterDeviceProvider result = new RegisterDeviceProvider(bus.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of all jit bindings discovered in the
   * dependency graph.
   */
  @Override
  public void injectMembers(RegisterDeviceProvider object) {
    // The class's own field is set before the superclass members. Both happen only after
    // construction.
    object.registrationCredentialsHelper = registrationCredentialsHelper.get();
    supertype.injectMembers(object);
  }
}
