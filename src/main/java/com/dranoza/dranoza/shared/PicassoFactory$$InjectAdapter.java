package com.dranoza.dranoza.shared;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PicassoFactory$$InjectAdapter extends Binding<PicassoFactory> {
  private Binding<Context> context;

  public PicassoFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.shared.PicassoFactory", "members/com.dranoza.dranoza.shared.PicassoFactory", true, PicassoFactory.class);
  }

  /**
   * Requests the bindings this type depends on.
   *
   * @param linker Used to request bindings for dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only the application Context binding
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", PicassoFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the dependencies of the injected constructor and fields for traversal.
   *
   * @param getBindings Receives injected constructor bindings.
   * @param injectMembersBindings Receives injected field bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is a field dependency, so it goes to injectMembersBindings rather than getBindings.
    injectMembersBindings.add(context);
  }

  @Override
  public PicassoFactory get() {
    // context is set only once injectMembers runs, so it is still null inside the constructor.
    PicassoFactory result = new PicassoFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PicassoFactory object) {
    object.context = context.get();
  }
}
