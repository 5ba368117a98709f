/*
 * Dagger binding that builds the singleton RevokeRefreshTokenProvider from the bus binding. It
 * then injects the fields inherited from StatelessProvider through a members binding. attach has
 * to run before get, since get reads both bound fields.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.api.providers.StatelessProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RevokeRefreshTokenProvider$$InjectAdapter extends Binding<RevokeRefreshTokenProvider> {
  private Binding<Bus> bus;
  private Binding<StatelessProvider> supertype;

  public RevokeRefreshTokenProvider$$InjectAdapter() {
    // Provision and members keys for the provider; true marks it as a singleton.
    super("com.dranoza.dranoza.api.providers.authentication.RevokeRefreshTokenProvider", "members/com.dranoza.dranoza.api.providers.authentication.RevokeRefreshTokenProvider", true, RevokeRefreshTokenProvider.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RevokeRefreshTokenProvider.class, getClass().getClassLoader());
    // Members-only request, so StatelessProvider's injectable fields are filled on each built
    // instance.
    supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", RevokeRefreshTokenProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public RevokeRefreshTokenProvider get() {
    RevokeRefreshTokenProvider result = new RevokeRefreshTokenProvider(bus.get());
    // The constructor takes only the bus; the inherited fields come from this call.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RevokeRefreshTokenProvider object) {
    supertype.injectMembers(object);
  }
}
