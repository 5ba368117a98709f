/*
 * Dagger binding that creates the singleton AnimationHelper. attach looks up the
 * application-qualified Context binding, getDependencies reports it as a constructor dependency,
 * and get passes its value to the constructor. attach must run before get, because the context
 * field stays null until then.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AnimationHelper$$InjectAdapter extends Binding<AnimationHelper> {
  private Binding<Context> context;

  public AnimationHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.AnimationHelper", "members/com.dranoza.dranoza.helpers.AnimationHelper", true, AnimationHelper.class);
    }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", AnimationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public AnimationHelper get() {
    AnimationHelper result = new AnimationHelper(context.get());
    return result;
  }
}
