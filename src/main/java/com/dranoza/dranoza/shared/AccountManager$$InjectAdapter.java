package com.dranoza.dranoza.shared;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.PersistenceHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Supplies AccountManager through the injector by calling its constructor with the bound Bus and
 * PersistenceHelper.
 */
public final class AccountManager$$InjectAdapter extends Binding<AccountManager> {
  private Binding<Bus> bus;
  private Binding<PersistenceHelper> persistenceHelper;

  public AccountManager$$InjectAdapter() {
    // true marks the binding as a singleton, matching @Singleton on the class.
    super("com.dranoza.dranoza.shared.AccountManager", "members/com.dranoza.dranoza.shared.AccountManager", true, AccountManager.class);
  }

  /**
   * Requests the bindings this type depends on.
   *
   * @param linker Used to request bindings for dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are unqualified fully qualified type names, so the plain binding of each type is used.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AccountManager.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", AccountManager.class, getClass().getClassLoader());
  }

  /**
   * Returns the dependencies of the injected constructor and fields for traversal.
   *
   * @param getBindings Receives injected constructor bindings.
   * @param injectMembersBindings Receives injected field bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they go into getBindings, not injectMembersBindings.
    getBindings.add(bus);
    getBindings.add(persistenceHelper);
  }

  @Override
  public AccountManager get() {
    return new AccountManager(bus.get(), persistenceHelper.get());
  }
}
