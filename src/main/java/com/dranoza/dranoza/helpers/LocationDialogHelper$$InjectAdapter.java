package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationDialogHelper$$InjectAdapter extends Binding<LocationDialogHelper> {
  private Binding<Context> context;

  public LocationDialogHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.LocationDialogHelper",
          "members/com.dranoza.dranoza.helpers.LocationDialogHelper", true,
          LocationDialogHelper.class);
  }

  /**
   * Links this to its dependencies.
   *
   * @param linker with which to link the bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key must match the one the @ForApplication Context provider registers, qualifier
    // included, or linking fails.
    context =
        (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context",
            LocationDialogHelper.class, getClass().getClassLoader());
  }

  /**
   * Adds this instance's constructor dependencies to {@code injectBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> nonInjectBindings) {
    injectBindings.add(context);
  }

  /**
   * Returns a new {@code LocationDialogHelper} built from its injected dependencies.
   */
  @Override
  public LocationDialogHelper get() {
    return new LocationDialogHelper(context.get());
  }

}
