package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding of {@link DialerHelper}s members.
 *
 */
public final class DialerHelper$$InjectAdapter extends Binding<DialerHelper> {
  private Binding<Context> context;
  private Binding<IntentHelper> intentHelper;

  /**
   * The false flag makes every get() return a new DialerHelper rather than a shared one.
   */
  public DialerHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.DialerHelper", "members/com.dranoza.dranoza.helpers.DialerHelper", false, DialerHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier and must match the key the providing module
    // registers, or linking fails.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", DialerHelper.class, getClass().getClassLoader());
    intentHelper = (Binding<IntentHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.IntentHelper", DialerHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of member bindings at
   * run time according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in injectMembersBindings because they are assigned to fields after construction, not
    // passed to a constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(intentHelper);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(DialerHelper object) {
    // Both fields stay null until this runs; DialerHelper has no constructor that sets them.
    object.context = context.get();
    object.intentHelper = intentHelper.get();
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public DialerHelper get() {
    // No-arg construction followed by field injection; calling the constructor directly gives an
    // instance whose context and intentHelper are null.
    DialerHelper result = new DialerHelper();
    injectMembers(result);
    return result;
  }
}
