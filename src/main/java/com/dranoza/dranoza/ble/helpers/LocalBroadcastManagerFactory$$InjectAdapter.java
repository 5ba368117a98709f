/*
 * Dagger binding for LocalBroadcastManagerFactory. With a no-argument constructor there is nothing
 * to link, and get() just builds a new instance.
 */
package com.dranoza.dranoza.ble.helpers;

import dagger.internal.Binding;

/**
 * A binding for {@link com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory}
 *
 */
public final class LocalBroadcastManagerFactory$$InjectAdapter extends Binding<LocalBroadcastManagerFactory> {

  public LocalBroadcastManagerFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory",
          "members/com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory", true,
          LocalBroadcastManagerFactory.class);
  }

  @Override
  public LocalBroadcastManagerFactory get() {
    LocalBroadcastManagerFactory result = new LocalBroadcastManagerFactory();
    return result;
  }
}
