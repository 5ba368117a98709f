package com.dranoza.dranoza.shared;

import android.content.Context;

import com.dranoza.dranoza.helpers.PackageInfoHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field, method or constructor 'key;' that provides a concrete binding.
 * The concrete binding injects the provided class and any dependencies that require injection.
 * Specific MethodInjectors and FieldsInjectors are also provided for the given type.
 */
public final class UserAgentFactory$$InjectAdapter extends Binding<UserAgentFactory> {
  private Binding<Context> context;
  private Binding<PackageInfoHelper> packageInfo;

  /**
   * Creates new binding which satisfies dependencies of the given field, method or constructor.
   */
  public UserAgentFactory$$InjectAdapter() {
    // Arguments are the provide key, the members key, a singleton flag (true, matching @Singleton)
    // and the class it is required by.
    super("com.dranoza.dranoza.shared.UserAgentFactory", "members/com.dranoza.dranoza.shared.UserAgentFactory", true, UserAgentFactory.class);
  }

  /**
   * Links the dependent bindings required to inject the given field, method or constructor.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier prefix, so it resolves to the qualified Context
    // binding and not to a plain Context.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", UserAgentFactory.class, getClass().getClassLoader());
    packageInfo = (Binding<PackageInfoHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PackageInfoHelper", UserAgentFactory.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding dependent bindings to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectionDependencies, Set<Binding<?>> assistedDependencies) {
    assistedDependencies.add(context);
    assistedDependencies.add(packageInfo);
  }

  /**
   * Returns a fully initialized and dependency injected instance.
   */
  @Override
  public UserAgentFactory get() {
    // Built with the no-arg constructor, then filled by field injection; the fields stay null
    // until injectMembers runs.
    UserAgentFactory result = new UserAgentFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields and sets the value of the field represented by this instance.
   */
  @Override
  public void injectMembers(UserAgentFactory object) {
    // attach must have run first, or these bindings are still null.
    object.context = context.get();
    object.packageInfo = packageInfo.get();
  }
}
