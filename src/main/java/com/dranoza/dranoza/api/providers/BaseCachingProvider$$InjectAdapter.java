/*
 * Dagger binding that performs field injection on BaseCachingProvider. When linked, it resolves a
 * TimeHelper binding and the BaseProvider members binding; it then fills timeHelper and hands the
 * same object on to the parent binding.
 */
package com.dranoza.dranoza.api.providers;

import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseCachingProvider$$InjectAdapter extends Binding<BaseCachingProvider> {
  private Binding<TimeHelper> timeHelper;
  private Binding<BaseProvider> supertype;

  public BaseCachingProvider$$InjectAdapter() {
    // With no provide key and no get() override, this binding only injects members into an
    // instance built elsewhere and never constructs one.
    super(null, "members/com.dranoza.dranoza.api.providers.BaseCachingProvider", false, com.dranoza.dranoza.api.providers.BaseCachingProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", com.dranoza.dranoza.api.providers.BaseCachingProvider.class, getClass().getClassLoader());
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseProvider", com.dranoza.dranoza.api.providers.BaseCachingProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseCachingProvider object) {
    object.timeHelper = timeHelper.get();
    // The BaseProvider fields are filled after timeHelper.
    supertype.injectMembers(object);
  }

}
