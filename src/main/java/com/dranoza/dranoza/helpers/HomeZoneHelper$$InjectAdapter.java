/*
 * Dagger binding that builds HomeZoneHelper by constructor injection. attach looks up bindings for
 * the application-qualified Context, MapHelper and LoggingHelper, and getDependencies reports them
 * to the graph. get then passes each binding's current value to the constructor. attach must run
 * before get, because until then the three fields are null.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HomeZoneHelper$$InjectAdapter extends Binding<HomeZoneHelper> {
  private Binding<android.content.Context> context;
  private Binding<com.dranoza.dranoza.helpers.MapHelper> mapHelper;
  private Binding<com.dranoza.dranoza.helpers.LoggingHelper> loggingHelper;

  public HomeZoneHelper$$InjectAdapter() {
    // The two keys are the provide key and the members key. The true flag marks the binding as
    // singleton, matching @Singleton on the class, and the class argument names the type that
    // requires the bindings.
    super("com.dranoza.dranoza.helpers.HomeZoneHelper", "members/com.dranoza.dranoza.helpers.HomeZoneHelper", true, com.dranoza.dranoza.helpers.HomeZoneHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.helpers.HomeZoneHelper.class, getClass().getClassLoader());
    mapHelper = (Binding<com.dranoza.dranoza.helpers.MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", com.dranoza.dranoza.helpers.HomeZoneHelper.class, getClass().getClassLoader());
    loggingHelper = (Binding<com.dranoza.dranoza.helpers.LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", com.dranoza.dranoza.helpers.HomeZoneHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(mapHelper);
    getBindings.add(loggingHelper);
  }

  @Override
  public com.dranoza.dranoza.helpers.HomeZoneHelper get() {
    return new com.dranoza.dranoza.helpers.HomeZoneHelper(context.get(), mapHelper.get(), loggingHelper.get());
  }

}
