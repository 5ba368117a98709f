/*
 * Connects ReservedCarFindingService to the Dagger object graph. attach looks up one binding for
 * each injected field of the service, and getDependencies reports them all as members-injection
 * dependencies. injectMembers copies each binding's value into the matching package-private field.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 * get builds a service with its no-argument constructor and then injects it the same way.
 */
package com.dranoza.dranoza.ble.services;

import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory;
import com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory;
import com.dranoza.dranoza.helpers.NotificationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ReservedCarFindingService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the ReservedCarFindingService instance fields.
 * <li>Building instances of the ReservedCarFindingService class not yet constructed.
 * </ul>
 */
public final class ReservedCarFindingService$$InjectAdapter extends Binding<ReservedCarFindingService> {
  /**
   * Each field holds the binding for the service field of the same name and is filled once in
   * attach.
   */
  private Binding<BluetoothAdaptorFactory> bluetoothAdaptorFactory;
  private Binding<LocalBroadcastManagerFactory> localBroadcastManagerFactory;
  private Binding<ScheduledThreadPoolExecutorFactory> scheduledThreadPoolExecutorFactory;
  private Binding<BleHelper> bleHelper;
  private Binding<NotificationHelper> notificationHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<RideNotificationManager> rideNotificationManager;

  public ReservedCarFindingService$$InjectAdapter() {
    // The first key serves get and the members/ key serves injectMembers; false marks the binding
    // as not a singleton, so each get() builds a new service.
    super("com.dranoza.dranoza.ble.services.ReservedCarFindingService", "members/com.dranoza.dranoza.ble.services.ReservedCarFindingService", false, ReservedCarFindingService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are plain class names with no qualifier annotation, so they match unqualified
    // providers; the service class is passed as the requester.
    bluetoothAdaptorFactory = (Binding<BluetoothAdaptorFactory>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory", ReservedCarFindingService.class, getClass().getClassLoader());
    localBroadcastManagerFactory = (Binding<LocalBroadcastManagerFactory>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory", ReservedCarFindingService.class, getClass().getClassLoader());
    scheduledThreadPoolExecutorFactory = (Binding<ScheduledThreadPoolExecutorFactory>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory", ReservedCarFindingService.class, getClass().getClassLoader());
    bleHelper = (Binding<BleHelper>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.BleHelper", ReservedCarFindingService.class, getClass().getClassLoader());
    notificationHelper = (Binding<NotificationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.NotificationHelper", ReservedCarFindingService.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", ReservedCarFindingService.class, getClass().getClassLoader());
    rideNotificationManager = (Binding<RideNotificationManager>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.RideNotificationManager", ReservedCarFindingService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into injectMembersBindings and none into getBindings, because the service takes
    // nothing through a constructor and receives every dependency by field assignment.
    injectMembersBindings.add(bluetoothAdaptorFactory);
    injectMembersBindings.add(localBroadcastManagerFactory);
    injectMembersBindings.add(scheduledThreadPoolExecutorFactory);
    injectMembersBindings.add(bleHelper);
    injectMembersBindings.add(notificationHelper);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(rideNotificationManager);
  }

  @Override
  public ReservedCarFindingService get() {
    // The new service's injected fields stay null until injectMembers fills them on the next line.
    ReservedCarFindingService result = new ReservedCarFindingService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReservedCarFindingService object) {
    // Assigns the fields directly, which needs them to be non-private and in this package;
    // ObjectGraph.inject(this) in the service's onCreate reaches this method.
    object.bluetoothAdaptorFactory = bluetoothAdaptorFactory.get();
    object.localBroadcastManagerFactory = localBroadcastManagerFactory.get();
    object.scheduledThreadPoolExecutorFactory = scheduledThreadPoolExecutorFactory.get();
    object.bleHelper = bleHelper.get();
    object.notificationHelper = notificationHelper.get();
    object.timeHelper = timeHelper.get();
    object.rideNotificationManager = rideNotificationManager.get();
  }
}
