package com.dranoza.dranoza.ui.account;

import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<BaseLoginActivity>} implementation which injects the
 * BaseLoginActivity fields marked with {@literal @}Inject, followed by the members of
 * BaseActivity.
 */
public final class BaseLoginActivity$$InjectAdapter
    extends Binding<BaseLoginActivity> {
  private Binding<DialerHelper> dialerHelper;
  private Binding<ResourceHelper> resourceHelper;
  private Binding<BaseActivity> supertype;

  public BaseLoginActivity$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.account.BaseLoginActivity", "members/com.dranoza.dranoza.ui.account.BaseLoginActivity", false, BaseLoginActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    dialerHelper = (Binding<DialerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.DialerHelper", BaseLoginActivity.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", BaseLoginActivity.class, getClass().getClassLoader());
    // Requests BaseActivity's members binding so the fields declared there get injected as well.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", BaseLoginActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of other bindings.  This
   * method should only be called by the framework or by wrapper
   * delegate linkers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldsBindings) {
    injectFieldsBindings.add(dialerHelper);
    injectFieldsBindings.add(resourceHelper);
    // The supertype binding counts as a field dependency, so it is linked before injectMembers
    // runs.
    injectFieldsBindings.add(supertype);
  }

  /**
   * Returns a new instance created through its no-argument constructor,
   * with its members injected.
   */
  @Override
  public BaseLoginActivity get() {
    BaseLoginActivity result = new BaseLoginActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}Inject annotated fields in the given instance,
   * then the members of its supertype.
   */
  @Override
  public void injectMembers(BaseLoginActivity object) {
    object.dialerHelper = dialerHelper.get();
    object.resourceHelper = resourceHelper.get();
    // Own fields first, then the supertype's members.
    supertype.injectMembers(object);
  }
}
