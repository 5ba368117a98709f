/*
 * Builds and fills a TermsDialog for Dagger's object graph. attach asks the Linker for the Bus,
 * WebRedirectHelper and Tracker bindings. getDependencies reports those three so the graph can
 * link and check them. get and injectMembers copy each binding's value into the dialog's
 * package-visible fields. attach must run before get or injectMembers, because the three binding
 * fields stay null until it does.
 */
package com.dranoza.dranoza.ui.account;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TermsDialog$$InjectAdapter extends Binding<TermsDialog> {
  private Binding<Bus> bus;
  private Binding<WebRedirectHelper> webRedirectHelper;
  private Binding<Tracker> tracker;

  public TermsDialog$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks the binding as not a singleton.
    super("com.dranoza.dranoza.ui.account.TermsDialog", "members/com.dranoza.dranoza.ui.account.TermsDialog", false, TermsDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TermsDialog.class, getClass().getClassLoader());
    webRedirectHelper = (Binding<WebRedirectHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.WebRedirectHelper", TermsDialog.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", TermsDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(bus);
    dependencies.add(webRedirectHelper);
    dependencies.add(tracker);
  }

  @Override
  public TermsDialog get() {
    // get uses the no-argument constructor, then runs the same field injection used for instances
    // created elsewhere.
    TermsDialog result = new TermsDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TermsDialog object) {
    object.bus = bus.get();
    object.webRedirectHelper = webRedirectHelper.get();
    object.tracker = tracker.get();
  }
}
