package com.dranoza.dranoza.shared;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SharedPreferencesProvider$$InjectAdapter extends Binding<SharedPreferencesProvider> {
  private Binding<Context> context;

  public SharedPreferencesProvider$$InjectAdapter() {
    // false leaves the binding unscoped, so each request yields a new provider. This matches the
    // class having no @Singleton.
    super("com.dranoza.dranoza.shared.SharedPreferencesProvider", "members/com.dranoza.dranoza.shared.SharedPreferencesProvider", false, SharedPreferencesProvider.class);
  }

  /**
   * Requests the bindings this type depends on.
   *
   * @param linker Used to request bindings for dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Qualified key: only the ForApplication Context binding satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", SharedPreferencesProvider.class, getClass().getClassLoader());
  }

  /**
   * Returns the dependencies of the injected constructor and fields for traversal.
   *
   * @param getBindings Receives injected constructor bindings.
   * @param injectMembersBindings Receives injected field bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is field-injected, so it goes to injectMembersBindings rather than getBindings.
    injectMembersBindings.add(context);
  }

  @Override
  public SharedPreferencesProvider get() {
    // getSharedPreferences cannot be used until injectMembers has set the context.
    SharedPreferencesProvider result = new SharedPreferencesProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SharedPreferencesProvider object) {
    object.context = context.get();
  }
}
