/*
 * Supplies the injection binding for TimesStrings. It resolves the ResourceHelper it needs and
 * passes it to the constructor. The false flag means each request creates a new instance.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TimesStrings$$InjectAdapter extends Binding<TimesStrings> {
  private Binding<ResourceHelper> resourceHelper;

  public TimesStrings$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.TimesStrings", "members/com.dranoza.dranoza.helpers.TimesStrings", false, TimesStrings.class);
  }

  @Override
  public void attach(Linker linker) {
    // ResourceHelper is the only dependency, so it is the single entry reported in
    // getDependencies.
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", TimesStrings.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(resourceHelper);
  }

  @Override
  public TimesStrings get() {
    return new TimesStrings(resourceHelper.get());
  }

}
