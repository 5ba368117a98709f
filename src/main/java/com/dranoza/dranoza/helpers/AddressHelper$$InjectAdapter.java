/*
 * Dagger binding that supplies AddressHelper. It declares no dependencies, and its third
 * constructor argument is false, so it is not singleton scoped and each get builds a new instance.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;

/**
 * Provider for {@link AddressHelper}.
 */
public final class AddressHelper$$InjectAdapter extends Binding<AddressHelper>  {

  public AddressHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.AddressHelper", "members/com.dranoza.dranoza.helpers.AddressHelper", false, AddressHelper.class);

    }

  @Override
  public AddressHelper get() {
    return new AddressHelper();
  }
}
