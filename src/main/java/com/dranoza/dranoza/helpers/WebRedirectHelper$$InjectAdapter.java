/*
 * Supplies the injection binding for WebRedirectHelper through field injection. get creates the
 * helper with its no-argument constructor and then fills its Context and IntentHelper fields in
 * injectMembers.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WebRedirectHelper$$InjectAdapter extends Binding<WebRedirectHelper> {
  private Binding<Context> context;
  private Binding<IntentHelper> intentHelper;

  public WebRedirectHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.WebRedirectHelper", "members/com.dranoza.dranoza.helpers.WebRedirectHelper", false, WebRedirectHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // Only the application Context qualified with @ForApplication matches this key.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", WebRedirectHelper.class, getClass().getClassLoader());
    intentHelper = (Binding<IntentHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.IntentHelper", WebRedirectHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The dependencies are put in injectMembersBindings, not getBindings, because they are
    // assigned to fields rather than passed to a constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(intentHelper);
  }

  @Override
  public WebRedirectHelper get() {
    WebRedirectHelper result = new WebRedirectHelper();
    // Until injectMembers runs, both fields are null and every method of the helper that uses them
    // would fail.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebRedirectHelper object) {
    object.context = context.get();
    object.intentHelper = intentHelper.get();
  }

}
