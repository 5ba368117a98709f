/*
 * Dagger binding that builds LoginFlowFragment instances and fills their injected fields. attach
 * resolves the bindings this class depends on, and getDependencies reports them to the graph.
 * injectMembers sets reservationHelper and then passes the object to the LoadingIndicatorFragment
 * members binding, so superclass fields are injected too. attach must run before get or
 * injectMembers, because both read the bindings it stores.
 */
package com.dranoza.dranoza.ui.account;

import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.ui.shared.LoadingIndicatorFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginFlowFragment$$InjectAdapter extends Binding<LoginFlowFragment> {
  private Binding<ReservationHelper> reservationHelper;
  private Binding<LoadingIndicatorFragment> supertype;

  /**
   * The false argument marks the binding as not a singleton, so each get call builds a new
   * fragment.
   */
  public LoginFlowFragment$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.account.LoginFlowFragment<HostActivity>", "members/com.dranoza.dranoza.ui.account.LoginFlowFragment", false, LoginFlowFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    reservationHelper = (Binding<ReservationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ReservationHelper", LoginFlowFragment.class, getClass().getClassLoader());
    supertype = (Binding<LoadingIndicatorFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.LoadingIndicatorFragment", LoginFlowFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(reservationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFlowFragment get() {
    LoginFlowFragment result = new LoginFlowFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFlowFragment object) {
    object.reservationHelper = reservationHelper.get();
    supertype.injectMembers(object);
  }

}
