/*
 * Dagger binding that builds the singleton RefreshProvider. attach looks up bindings for the bus,
 * time helper and scheduler factory, plus a members binding for BaseProvider, and getDependencies
 * reports them to the graph. get calls the constructor with their values and then fills the
 * inherited fields. attach must run before get or injectMembers, since both read the bound fields.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.api.providers.BaseProvider;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RefreshProvider$$InjectAdapter extends Binding<RefreshProvider> {
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<RxSchedulerFactory> schedulerFactory;
  private Binding<BaseProvider> supertype;

  public RefreshProvider$$InjectAdapter() {
    // Keys for provision and members injection of RefreshProvider; true marks the binding as a
    // singleton.
    super("com.dranoza.dranoza.api.providers.authentication.RefreshProvider", "members/com.dranoza.dranoza.api.providers.authentication.RefreshProvider", true, RefreshProvider.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RefreshProvider.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", RefreshProvider.class, getClass().getClassLoader());
    schedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", RefreshProvider.class, getClass().getClassLoader());
    // Members-only request for the superclass, so fields declared in BaseProvider are injected on
    // RefreshProvider instances.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseProvider", RefreshProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(timeHelper);
    getBindings.add(schedulerFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public RefreshProvider get() {
    RefreshProvider result = new RefreshProvider(bus.get(), timeHelper.get(), schedulerFactory.get());
    // The constructor arguments cover only RefreshProvider's own fields; the inherited ones come
    // from this step.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RefreshProvider object) {
    supertype.injectMembers(object);
  }
}
