package com.dranoza.dranoza.ble.services;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ServiceNavigator>} implementation which satisfies
 * Dagger's infrastructure requirements by building instances of the
 * ServiceNavigator class through its {@literal @}{@code Inject}-annotated constructor.
 */
public final class ServiceNavigator$$InjectAdapter extends Binding<ServiceNavigator> {
  private Binding<Context> context;
  private Binding<BroadcastManagerHelper> broadcastManagerHelper;

  public ServiceNavigator$$InjectAdapter() {
    // The true singleton flag matches the @Singleton annotation on ServiceNavigator.
    super("com.dranoza.dranoza.ble.services.ServiceNavigator", "members/com.dranoza.dranoza.ble.services.ServiceNavigator", true, ServiceNavigator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key carries the @ForApplication qualifier, so only the application-context binding
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ServiceNavigator.class, getClass().getClassLoader());
    broadcastManagerHelper = (Binding<BroadcastManagerHelper>) linker.requestBinding("com.dranoza.dranoza.ble.services.BroadcastManagerHelper", ServiceNavigator.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they are listed as get bindings, not members bindings.
    getBindings.add(context);
    getBindings.add(broadcastManagerHelper);
  }

  @Override
  public ServiceNavigator get() {
    ServiceNavigator result = new ServiceNavigator(context.get(), broadcastManagerHelper.get());
    return result;
  }
}
