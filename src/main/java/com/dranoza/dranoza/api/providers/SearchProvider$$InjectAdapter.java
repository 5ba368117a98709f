/*
 * Dagger binding that builds SearchProvider instances. attach looks up bindings for the bus, the
 * three helpers and the members binding of StatelessProvider, and getDependencies reports them to
 * the graph. get calls the four-argument constructor and then injects the superclass members.
 * attach must run before get or injectMembers, since both read the fields it fills.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link SearchProvider SearchProvider} instances.
 */
public final class SearchProvider$$InjectAdapter extends Binding<SearchProvider> {
  /**
   * Each binding field stays null until attach runs, so get and injectMembers fail on an adapter
   * that has not been linked.
   */
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<SearchHelper> searchHelper;
  private Binding<LocationHelper> locationHelper;
  private Binding<StatelessProvider> supertype;

  public SearchProvider$$InjectAdapter() {
    // The third argument true marks the binding as a singleton, matching the @Singleton on
    // SearchProvider, so the graph reuses one instance.
    super("com.dranoza.dranoza.api.providers.SearchProvider", "members/com.dranoza.dranoza.api.providers.SearchProvider", true, com.dranoza.dranoza.api.providers.SearchProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", com.dranoza.dranoza.api.providers.SearchProvider.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", com.dranoza.dranoza.api.providers.SearchProvider.class, getClass().getClassLoader());
    searchHelper = (Binding<SearchHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.SearchHelper", com.dranoza.dranoza.api.providers.SearchProvider.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", com.dranoza.dranoza.api.providers.SearchProvider.class, getClass().getClassLoader());
    // The members/ key asks for StatelessProvider's field-injection binding rather than one that
    // constructs it; the constructor arguments come from the four bindings above.
    supertype = (Binding<StatelessProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", com.dranoza.dranoza.api.providers.SearchProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the get set and superclass member injection goes in the members
    // set, mirroring how get and injectMembers use them.
    getBindings.add(bus);
    getBindings.add(timeHelper);
    getBindings.add(searchHelper);
    getBindings.add(locationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.api.providers.SearchProvider get() {
    com.dranoza.dranoza.api.providers.SearchProvider result = new com.dranoza.dranoza.api.providers.SearchProvider(bus.get(), timeHelper.get(), searchHelper.get(), locationHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.api.providers.SearchProvider object) {
    supertype.injectMembers(object);
  }

}
