/*
 * Provides BleFramework instances from the dependency graph by constructing them with four
 * looked-up dependencies. The linker must call attach first to resolve the bindings, then
 * getDependencies reports them, and get builds a new instance from their current values. The true
 * flag in the constructor marks the binding as a singleton, matching @Singleton on BleFramework.
 */
package com.dranoza.dranoza.ble.services;

import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BleFramework$$InjectAdapter extends Binding<BleFramework> {
  private Binding<ServiceNavigator> serviceNavigator;
  private Binding<RideNotificationManager> rideNotificationManager;
  private Binding<BleHelper> bleHelper;
  private Binding<TimeHelper> timeHelper;

  public BleFramework$$InjectAdapter() {
    super("com.dranoza.dranoza.ble.services.BleFramework", "members/com.dranoza.dranoza.ble.services.BleFramework", true, BleFramework.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified type key, with BleFramework.class as the
    // requester. Until attach runs, these fields are null and get cannot work.
    serviceNavigator = (Binding<ServiceNavigator>) linker.requestBinding("com.dranoza.dranoza.ble.services.ServiceNavigator", BleFramework.class, getClass().getClassLoader());
    rideNotificationManager = (Binding<RideNotificationManager>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.RideNotificationManager", BleFramework.class, getClass().getClassLoader());
    bleHelper = (Binding<BleHelper>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.BleHelper", BleFramework.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", BleFramework.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are constructor dependencies, so they go into getBindings; nothing is added to
    // injectMembersBindings because BleFramework has no injected fields.
    getBindings.add(serviceNavigator);
    getBindings.add(rideNotificationManager);
    getBindings.add(bleHelper);
    getBindings.add(timeHelper);
  }

  @Override
  public BleFramework get() {
    // Arguments follow the @Inject constructor's parameter order.
    return new BleFramework(serviceNavigator.get(), rideNotificationManager.get(), bleHelper.get(), timeHelper.get());
  }
}
