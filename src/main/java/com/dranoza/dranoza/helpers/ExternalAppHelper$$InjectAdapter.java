package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding of {@link ExternalAppHelper}s members.
 *
 */
public final class ExternalAppHelper$$InjectAdapter extends Binding<ExternalAppHelper> {
  private Binding<Context> context;
  private Binding<IntentHelper> intentHelper;

  /**
   * The false flag means each get() builds a new ExternalAppHelper.
   */
  public ExternalAppHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.ExternalAppHelper", "members/com.dranoza.dranoza.helpers.ExternalAppHelper", false, ExternalAppHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The qualified key has to match the module's ForApplication Context binding exactly.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ExternalAppHelper.class, getClass().getClassLoader());
    intentHelper = (Binding<IntentHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.IntentHelper", ExternalAppHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of member bindings at
   * run time according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in getBindings because they are constructor arguments and must be resolved before
    // get() can build the instance.
    getBindings.add(context);
    getBindings.add(intentHelper);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public ExternalAppHelper get() {
    // Arguments follow the constructor's parameter order, with the context first and the intent
    // helper second.
    ExternalAppHelper result = new ExternalAppHelper(context.get(), intentHelper.get());
    return result;
  }
}
