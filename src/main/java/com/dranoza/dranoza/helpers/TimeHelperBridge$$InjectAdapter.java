/*
 * Supplies the injection binding for TimeHelperBridge. It resolves the Context qualified with
 * @ForApplication and passes it to the constructor on each get. The false flag means a new bridge
 * is built on every request.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TimeHelperBridge$$InjectAdapter extends Binding<TimeHelperBridge> {
  private Binding<Context> context;

  public TimeHelperBridge$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.TimeHelperBridge", "members/com.dranoza.dranoza.helpers.TimeHelperBridge", false, TimeHelperBridge.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only the application-level Context binding
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", TimeHelperBridge.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public TimeHelperBridge get() {
    return new TimeHelperBridge(context.get());
  }

}
