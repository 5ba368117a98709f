/*
 * Dagger binding for CameraHelper, which is not singleton scoped, so each get builds a new
 * CameraHelper. attach obtains the IntentHelper binding, getDependencies registers it as a
 * constructor dependency, and get passes its current value into the constructor.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provider for {@link CameraHelper}.
 */
public final class CameraHelper$$InjectAdapter extends Binding<CameraHelper> {
  private Binding<IntentHelper> intentHelper;

  public CameraHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.CameraHelper", "members/com.dranoza.dranoza.helpers.CameraHelper", false, CameraHelper.class);
    }

  @Override
  public void attach(Linker linker) {
    intentHelper = (Binding<IntentHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.IntentHelper", CameraHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(intentHelper);
  }

  @Override
  public CameraHelper get() {
    CameraHelper result = new CameraHelper(intentHelper.get());
    return result;
  }
}
