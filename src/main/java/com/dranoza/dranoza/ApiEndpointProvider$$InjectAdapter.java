package com.dranoza.dranoza;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@code ApiEndpointProvider}.
 */
public final class ApiEndpointProvider$$InjectAdapter extends Binding<ApiEndpointProvider> {

  private Binding<Context> context;

  public ApiEndpointProvider$$InjectAdapter() {
      // Not a singleton, so every get() builds a new provider.
      super("com.dranoza.dranoza.ApiEndpointProvider", "members/com.dranoza.dranoza.ApiEndpointProvider", false, ApiEndpointProvider.class);
  }

  /**
   * Used internally by the injection framework to link the bindings to
   * local fields.
   *
   * @param linker the binding factory to link bindings from.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the ForApplication qualifier plus Context type, or linking cannot find
    // the binding.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApiEndpointProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally by the injection framework to identify all the
   * bindings required by the contributed binding.
   *
   * @param getBindings an accumulator for the required bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the context is a constructor dependency; there are no injected members.
    getBindings.add(context);
  }

  /**
   * Invoked during injection to create and inject the object created by this
   * binding.
   */
  @Override
  public ApiEndpointProvider get() {
    return new ApiEndpointProvider(
      context.get()
    );
  }
}
