/*
 * Dagger binding that builds the singleton SessionProvider from the bus and SessionManager
 * bindings. It requests no members binding and has no injectMembers override, so get returns the
 * object exactly as the constructor left it.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.shared.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SessionProvider$$InjectAdapter extends Binding<SessionProvider> {
  private Binding<Bus> bus;
  private Binding<SessionManager> sessionManager;

  public SessionProvider$$InjectAdapter() {
    super("com.dranoza.dranoza.api.providers.authentication.SessionProvider", "members/com.dranoza.dranoza.api.providers.authentication.SessionProvider", true, SessionProvider.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SessionProvider.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", SessionProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(sessionManager);
  }

  @Override public SessionProvider get() {
    // attach must have run first, or both bindings are still null here.
    SessionProvider result = new SessionProvider(bus.get(), sessionManager.get());
    return result;
  }
}
