/*
 * Dagger binding for BluetoothAdaptorFactory. Its constructor takes no arguments, so there is no
 * attach or dependency step, and get() simply constructs a new instance.
 */
package com.dranoza.dranoza.ble.helpers;

import dagger.internal.Binding;

/**
 * A binding for {@link com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory}
 *
 */
public final class BluetoothAdaptorFactory$$InjectAdapter extends Binding<BluetoothAdaptorFactory> {

  public BluetoothAdaptorFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory",
          "members/com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory", true,
          BluetoothAdaptorFactory.class);
  }

  @Override
  public BluetoothAdaptorFactory get() {
    BluetoothAdaptorFactory result = new BluetoothAdaptorFactory();
    return result;
  }
}
