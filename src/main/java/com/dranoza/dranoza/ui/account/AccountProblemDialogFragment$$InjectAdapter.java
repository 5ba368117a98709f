package com.dranoza.dranoza.ui.account;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<AccountProblemDialogFragment>} implementation which
 * injects the AccountProblemDialogFragment fields marked with {@literal @}Inject.
 */
public final class AccountProblemDialogFragment$$InjectAdapter
    extends Binding<AccountProblemDialogFragment> {
  private Binding<WebRedirectHelper> webRedirectHelper;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<DialerHelper> dialerHelper;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;

  public AccountProblemDialogFragment$$InjectAdapter() {
    // The second key, prefixed "members/", identifies field injection for this class rather than
    // construction.
    super("com.dranoza.dranoza.ui.account.AccountProblemDialogFragment", "members/com.dranoza.dranoza.ui.account.AccountProblemDialogFragment", false, AccountProblemDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each binding is looked up by fully qualified type name. Renaming or moving a helper class
    // means these strings must change too, or linking fails.
    webRedirectHelper = (Binding<WebRedirectHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.WebRedirectHelper", AccountProblemDialogFragment.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", AccountProblemDialogFragment.class, getClass().getClassLoader());
    dialerHelper = (Binding<DialerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.DialerHelper", AccountProblemDialogFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AccountProblemDialogFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", AccountProblemDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of other bindings.  This
   * method should only be called by the framework or by wrapper
   * delegate linkers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldsBindings) {
    // All five are field dependencies. The fragment has no injected constructor, so
    // injectMembersBindings is left untouched.
    injectFieldsBindings.add(webRedirectHelper);
    injectFieldsBindings.add(loggingHelper);
    injectFieldsBindings.add(dialerHelper);
    injectFieldsBindings.add(bus);
    injectFieldsBindings.add(tracker);
  }

  /**
   * Returns a new instance created through its no-argument constructor,
   * with its fields injected.
   */
  @Override
  public AccountProblemDialogFragment get() {
    AccountProblemDialogFragment result = new AccountProblemDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}Inject annotated fields in the given instance.
   */
  @Override
  public void injectMembers(AccountProblemDialogFragment object) {
    // Fields are assigned directly from this class in the same package, so the fragment's @Inject
    // fields must not be private.
    object.webRedirectHelper = webRedirectHelper.get();
    object.loggingHelper = loggingHelper.get();
    object.dialerHelper = dialerHelper.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
  }
}
