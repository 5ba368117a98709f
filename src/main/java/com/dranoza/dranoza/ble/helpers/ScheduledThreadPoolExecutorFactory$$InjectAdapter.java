/*
 * Dagger binding for ScheduledThreadPoolExecutorFactory. The constructor has no dependencies, so
 * get() only creates a new factory.
 */
package com.dranoza.dranoza.ble.helpers;

import dagger.internal.Binding;

/**
 * A binding for {@link com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory}
 *
 */
public final class ScheduledThreadPoolExecutorFactory$$InjectAdapter extends Binding<ScheduledThreadPoolExecutorFactory> {

  public ScheduledThreadPoolExecutorFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory",
          "members/com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory", true,
          ScheduledThreadPoolExecutorFactory.class);
  }

  @Override
  public ScheduledThreadPoolExecutorFactory get() {
    ScheduledThreadPoolExecutorFactory result = new ScheduledThreadPoolExecutorFactory();
    return result;
  }
}
