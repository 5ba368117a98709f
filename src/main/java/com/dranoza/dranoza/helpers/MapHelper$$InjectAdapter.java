package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding using constructor injection. The false flag means no singleton, so every request
 * gets a new MapHelper with its own padding state.
 */
public final class MapHelper$$InjectAdapter extends Binding<MapHelper> {
  private Binding<Context> context;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<LocationHelper> locationHelper;

  public MapHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.MapHelper", "members/com.dranoza.dranoza.helpers.MapHelper", false, MapHelper.class);
  }

  /**
   * Links this to its dependencies.
   *
   * @param linker with which to link the bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context =
        (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context",
            MapHelper.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", MapHelper.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", MapHelper.class, getClass().getClassLoader());
  }

  /**
   * Adds this instance's dependencies to {@code getBindings} and {@code injectMembersBindings}.
   *
   * @param  getBindings set of dependencies injected into the constructor.
   * @param injectMembersBindings set of dependencies injected to the fields and methods.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the constructor set because there are no injected fields.
    getBindings.add(context);
    getBindings.add(loggingHelper);
    getBindings.add(locationHelper);
  }

  /**
   * Returns an instance of {@code MapHelper} with its injected dependencies.
   */
  @Override
  public MapHelper get() {
    MapHelper result = new MapHelper(context.get(), loggingHelper.get(), locationHelper.get());
    return result;
  }

}
