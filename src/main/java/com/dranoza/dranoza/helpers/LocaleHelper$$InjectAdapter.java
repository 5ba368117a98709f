/*
 * Dagger binding that constructs a new LocaleHelper for each request, using the
 * application-qualified Context resolved in attach. The false flag means no shared instance is
 * kept.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocaleHelper$$InjectAdapter extends Binding<LocaleHelper> {
  private Binding<android.content.Context> context;

  public LocaleHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.LocaleHelper", "members/com.dranoza.dranoza.helpers.LocaleHelper", false, com.dranoza.dranoza.helpers.LocaleHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.helpers.LocaleHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public com.dranoza.dranoza.helpers.LocaleHelper get() {
    // attach must have run first, or the context binding is still null here.
    return new com.dranoza.dranoza.helpers.LocaleHelper(context.get());
  }

}
