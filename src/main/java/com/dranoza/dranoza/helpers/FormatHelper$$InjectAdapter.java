package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding of {@link FormatHelper}s members.
 *
 */
public final class FormatHelper$$InjectAdapter extends Binding<FormatHelper> {
  private Binding<Context> context;
  private Binding<TimeHelper> timeHelper;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<ResourceHelper> resourceHelper;

  public FormatHelper$$InjectAdapter() {
    // The true flag makes this a singleton binding, which matches the @Singleton annotation on
    // FormatHelper.
    super("com.dranoza.dranoza.helpers.FormatHelper", "members/com.dranoza.dranoza.helpers.FormatHelper", true, FormatHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The qualified key must match the module's ForApplication Context binding, or linking fails.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", FormatHelper.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", FormatHelper.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", FormatHelper.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", FormatHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of member bindings at
   * run time according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are constructor arguments, so they belong in getBindings and not in
    // injectMembersBindings.
    getBindings.add(context);
    getBindings.add(timeHelper);
    getBindings.add(loggingHelper);
    getBindings.add(resourceHelper);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public FormatHelper get() {
    // The argument order must follow the constructor: context, timeHelper, loggingHelper,
    // resourceHelper.
    FormatHelper result = new FormatHelper(context.get(), timeHelper.get(), loggingHelper.get(), resourceHelper.get());
    return result;
  }
}
