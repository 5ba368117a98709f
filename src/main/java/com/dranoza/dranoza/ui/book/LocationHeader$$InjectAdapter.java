/*
 * Dagger binding that builds LocationHeader through its injected constructor. attach looks up
 * bindings for the four constructor arguments, getDependencies reports them as provision
 * dependencies, and get resolves each one and passes them in constructor order, producing a new
 * header on every call since the binding is not a singleton.
 */
package com.dranoza.dranoza.ui.book;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that constructs {@link LocationHeader}.
 */
public final class LocationHeader$$InjectAdapter extends Binding<LocationHeader> {
  private Binding<ResourceHelper> resourceHelper;
  private Binding<ButterKnifeWrapper> butterKnifeWrapper;
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;

  public LocationHeader$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.LocationHeader", "members/com.dranoza.dranoza.ui.book.LocationHeader", false, LocationHeader.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", LocationHeader.class, getClass().getClassLoader());
    butterKnifeWrapper = (Binding<ButterKnifeWrapper>) linker.requestBinding("com.dranoza.dranoza.shared.ButterKnifeWrapper", LocationHeader.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LocationHeader.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", LocationHeader.class, getClass().getClassLoader());
  }

  /**
   * These go in getBindings, not the members set, because LocationHeader receives them as
   * constructor arguments and has no injected fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(resourceHelper);
    getBindings.add(butterKnifeWrapper);
    getBindings.add(bus);
    getBindings.add(timeHelper);
  }

  @Override public LocationHeader get() {
    // Argument order must match the constructor: resource helper, ButterKnife wrapper, bus, time
    // helper.
    LocationHeader result = new LocationHeader(resourceHelper.get(), butterKnifeWrapper.get(), bus.get(), timeHelper.get());
    return result;
  }
}
