/*
 * Members-only Dagger binding for the abstract VehicleActionProvider. It never constructs an
 * instance. It sets the injected registrationCredentialsHelper field and then delegates to the
 * StatelessProvider members binding. The binding adapters for VehicleHonkProvider and
 * VehicleLockProvider request it by its members key, so injection chains from subclass to base.
 */
package com.dranoza.dranoza.api.providers;

import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleActionProvider$$InjectAdapter extends Binding<VehicleActionProvider> {
  private Binding<RegistrationCredentialsHelper> registrationCredentialsHelper;
  private Binding<StatelessProvider> supertype;

  public VehicleActionProvider$$InjectAdapter() {
    // The null provide key and the false singleton flag mean this binding only injects members.
    // That fits an abstract class without an @Inject constructor, and it is why no get override
    // appears here.
    super(null, "members/com.dranoza.dranoza.api.providers.VehicleActionProvider", false, VehicleActionProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    registrationCredentialsHelper = (Binding<RegistrationCredentialsHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", VehicleActionProvider.class, getClass().getClassLoader());
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", VehicleActionProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies, because the helper is assigned to a field rather
    // than passed to a constructor.
    injectMembersBindings.add(registrationCredentialsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(VehicleActionProvider object) {
    // This class's own field is set before the superclass fields are injected.
    object.registrationCredentialsHelper = registrationCredentialsHelper.get();
    supertype.injectMembers(object);
  }

}
