/*
 * Supplies the singleton binding for VersionHelper. It builds the helper with its no-argument
 * constructor, which needs no other dependencies, so attach is never overridden.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;

public final class VersionHelper$$InjectAdapter extends Binding<VersionHelper> {

  public VersionHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.VersionHelper", "members/com.dranoza.dranoza.helpers.VersionHelper", true, VersionHelper.class);
  }

  @Override
  public VersionHelper get() {
    return new VersionHelper();
  }

}
