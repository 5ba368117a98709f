/*
 * Builds BleService instances for a Dagger 1 object graph and fills their six injected fields.
 * attach resolves one binding per dependency through the linker by its key string. getDependencies
 * reports those bindings, get constructs a service and injects it, and injectMembers copies each
 * binding's value into the matching package-visible field. attach has to run before get or
 * injectMembers, because the binding fields start out null and are only set there.
 */
package com.dranoza.dranoza.ble.services;

import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BleService$$InjectAdapter extends Binding<BleService> {
  private Binding<GattStateBroadcaster> gattStateBroadcaster;
  private Binding<LogHelper> logHelper;
  private Binding<BleHelper> bleHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<RxSchedulerFactory> schedulerFactory;

  public BleService$$InjectAdapter() {
    // The provider key is the class name and the members key is the same name prefixed with
    // "members/"; false marks the binding as not a singleton, so each get builds a new service.
    super("com.dranoza.dranoza.ble.services.BleService", "members/com.dranoza.dranoza.ble.services.BleService", false, BleService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gattStateBroadcaster = (Binding<GattStateBroadcaster>) linker.requestBinding("com.dranoza.dranoza.ble.services.GattStateBroadcaster", BleService.class, getClass().getClassLoader());
    logHelper = (Binding<LogHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LogHelper", BleService.class, getClass().getClassLoader());
    bleHelper = (Binding<BleHelper>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.BleHelper", BleService.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", BleService.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", BleService.class, getClass().getClassLoader());
    schedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", BleService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set rather than the get set, because the service is
    // built with its no-argument constructor and receives them only through field assignment.
    injectMembersBindings.add(gattStateBroadcaster);
    injectMembersBindings.add(logHelper);
    injectMembersBindings.add(bleHelper);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(loggingHelper);
    injectMembersBindings.add(schedulerFactory);
  }

  @Override
  public BleService get() {
    BleService result = new BleService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BleService object) {
    object.gattStateBroadcaster = gattStateBroadcaster.get();
    object.logHelper = logHelper.get();
    object.bleHelper = bleHelper.get();
    object.timeHelper = timeHelper.get();
    object.loggingHelper = loggingHelper.get();
    object.schedulerFactory = schedulerFactory.get();
  }
}
