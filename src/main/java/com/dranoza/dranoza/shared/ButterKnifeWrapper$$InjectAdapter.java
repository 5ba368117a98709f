/*
 * Dagger binding that builds ButterKnifeWrapper with its no-argument constructor; with no
 * dependencies, it overrides neither attach nor getDependencies.
 */
package com.dranoza.dranoza.shared;

import dagger.internal.Binding;

public final class ButterKnifeWrapper$$InjectAdapter extends Binding<ButterKnifeWrapper> {

  public ButterKnifeWrapper$$InjectAdapter() {
    super("com.dranoza.dranoza.shared.ButterKnifeWrapper", "members/com.dranoza.dranoza.shared.ButterKnifeWrapper", true, ButterKnifeWrapper.class);
  }

  @Override
  public ButterKnifeWrapper get() {
    return new ButterKnifeWrapper();
  }
}
