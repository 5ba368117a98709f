/*
 * Dagger binding for LayoutInflaterFactory; the true flag passed to super marks it
 * singleton-scoped, and get just calls the empty constructor.
 */
package com.dranoza.dranoza.shared;

import dagger.internal.Binding;

public final class LayoutInflaterFactory$$InjectAdapter extends Binding<LayoutInflaterFactory> {

  public LayoutInflaterFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.shared.LayoutInflaterFactory", "members/com.dranoza.dranoza.shared.LayoutInflaterFactory", true, LayoutInflaterFactory.class);
  }

  @Override
  public LayoutInflaterFactory get() {
    return new LayoutInflaterFactory();
  }
}
