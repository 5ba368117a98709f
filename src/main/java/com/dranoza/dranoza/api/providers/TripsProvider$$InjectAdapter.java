/*
 * Dagger binding that creates TripsProvider instances. attach looks up the Bus binding, the
 * TimeHelper binding and the members binding for BaseCachingProvider through the Linker. get
 * builds the provider from the first two and then passes it to the superclass binding to fill
 * inherited fields. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TripsProvider$$InjectAdapter extends Binding<TripsProvider> {
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<BaseCachingProvider> supertype;

  public TripsProvider$$InjectAdapter() {
    // The first key lets other code ask for TripsProvider by type, and the members key lets fields
    // be injected into it. The true flag marks the binding as a singleton, which matches
    // @Singleton on the class.
    super("com.dranoza.dranoza.api.providers.TripsProvider", "members/com.dranoza.dranoza.api.providers.TripsProvider", true, TripsProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TripsProvider.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", TripsProvider.class, getClass().getClassLoader());
    // This is a members-only key for the superclass, so it is used only to fill fields declared in
    // BaseCachingProvider, never to create an object.
    supertype = (Binding<BaseCachingProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseCachingProvider", TripsProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(timeHelper);
    // supertype goes in the members set because it only injects fields and supplies no instance.
    injectMembersBindings.add(supertype);
  }

  @Override
  public TripsProvider get() {
    TripsProvider result = new TripsProvider(bus.get(), timeHelper.get());
    // Member injection runs after construction, so inherited fields are set before the instance is
    // returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripsProvider object) {
    supertype.injectMembers(object);
  }

}
