/*
 * A Dagger 1 binding that builds MapLocationsManager instances and fills their injected fields.
 * attach looks up the four dependency bindings by key through the Linker, and getDependencies
 * reports them as implicit dependencies. get creates the object with its no-argument constructor
 * and then calls injectMembers, which copies each binding's current value into the matching field.
 * attach therefore has to run before get or injectMembers, because until then the binding fields
 * are null.
 */
package com.dranoza.dranoza.map;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.MapHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MapLocationsManager$$InjectAdapter extends Binding<MapLocationsManager> {
  private Binding<Bus> bus;
  private Binding<MapHelper> mapHelper;
  private Binding<Context> context;
  private Binding<LoggingHelper> loggingHelper;

  public MapLocationsManager$$InjectAdapter() {
    // The false flag marks this binding as non-singleton, so each get() call constructs a new
    // manager.
    super("com.dranoza.dranoza.map.MapLocationsManager", "members/com.dranoza.dranoza.map.MapLocationsManager", false, MapLocationsManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MapLocationsManager.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", MapLocationsManager.class, getClass().getClassLoader());
    // The Context key carries the ForApplication qualifier prefix, so it resolves only to the
    // application-scoped Context binding and not to a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", MapLocationsManager.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", MapLocationsManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> implicitBindings) {
    implicitBindings.add(bus);
    implicitBindings.add(mapHelper);
    implicitBindings.add(context);
    implicitBindings.add(loggingHelper);
  }

  @Override
  public MapLocationsManager get() {
    MapLocationsManager result = new MapLocationsManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapLocationsManager object) {
    object.bus = bus.get();
    object.mapHelper = mapHelper.get();
    object.context = context.get();
    object.loggingHelper = loggingHelper.get();
  }
}
