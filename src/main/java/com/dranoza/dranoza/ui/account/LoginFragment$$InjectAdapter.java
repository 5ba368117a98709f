/*
 * Dagger binding that creates LoginFragment and injects its webRedirectHelper and
 * softKeyboardHelper. It then hands the object to the LoginFlowFragment members binding, so
 * reservationHelper and the fields above it are injected as well. attach must have run first,
 * because get and injectMembers read the bindings it resolves.
 */
package com.dranoza.dranoza.ui.account;

import com.dranoza.dranoza.helpers.SoftKeyboardHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
  private Binding<WebRedirectHelper> webRedirectHelper;
  private Binding<SoftKeyboardHelper> softKeyboardHelper;
  private Binding<LoginFlowFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.account.LoginFragment", "members/com.dranoza.dranoza.ui.account.LoginFragment", false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    webRedirectHelper = (Binding<WebRedirectHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.WebRedirectHelper", LoginFragment.class, getClass().getClassLoader());
    softKeyboardHelper = (Binding<SoftKeyboardHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SoftKeyboardHelper", LoginFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // it; this chains injection up the class hierarchy.
    supertype = (Binding<LoginFlowFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.account.LoginFlowFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(webRedirectHelper);
    injectMembersBindings.add(softKeyboardHelper);
    // All three are members bindings, so nothing is added to getBindings.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    object.webRedirectHelper = webRedirectHelper.get();
    object.softKeyboardHelper = softKeyboardHelper.get();
    supertype.injectMembers(object);
  }

}
