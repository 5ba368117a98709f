/*
 * Dagger binding that builds IntentHelper by field injection. get calls the no-argument
 * constructor and then injectMembers, which assigns the application-qualified Context resolved in
 * attach. The binding is not singleton, so each get returns a new helper.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IntentHelper$$InjectAdapter extends Binding<IntentHelper> {
  private Binding<android.content.Context> context;

  public IntentHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.IntentHelper", "members/com.dranoza.dranoza.helpers.IntentHelper", false, com.dranoza.dranoza.helpers.IntentHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.helpers.IntentHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The Context goes under injectMembersBindings because it reaches the object through a field,
    // not the constructor.
    injectMembersBindings.add(context);
  }

  @Override
  public com.dranoza.dranoza.helpers.IntentHelper get() {
    com.dranoza.dranoza.helpers.IntentHelper result = new com.dranoza.dranoza.helpers.IntentHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.helpers.IntentHelper object) {
    object.context = context.get();
  }

}
