/*
 * Dagger binding that builds RideNotificationManager from five injected values: the application
 * Context, the event Bus, TimeHelper, NotificationHelper and AlarmManager. attach() resolves each
 * binding by key through the Linker. getDependencies() lists them all as constructor dependencies.
 * get() reads them in constructor order. attach() must run before get().
 */
package com.dranoza.dranoza.ble.helpers;

import android.app.AlarmManager;
import android.content.Context;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.NotificationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.dranoza.dranoza.ble.helpers.RideNotificationManager}
 *
 */
public final class RideNotificationManager$$InjectAdapter extends Binding<RideNotificationManager> {

  private Binding<Context> context;
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<NotificationHelper> notificationHelper;
  private Binding<AlarmManager> alarmManager;

  public RideNotificationManager$$InjectAdapter() {
    super("com.dranoza.dranoza.ble.helpers.RideNotificationManager",
          "members/com.dranoza.dranoza.ble.helpers.RideNotificationManager", true,
          RideNotificationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key includes the ForApplication qualifier, so only a Context bound under that qualifier
    // satisfies it, not a plain Context.
    context = (Binding<Context>) linker.requestBinding(
        "@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", RideNotificationManager.class,
            getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding(
        "com.squareup.otto.Bus", RideNotificationManager.class,
            getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding(
        "com.dranoza.dranoza.helpers.TimeHelper", RideNotificationManager.class,
            getClass().getClassLoader());
    notificationHelper = (Binding<NotificationHelper>) linker.requestBinding(
        "com.dranoza.dranoza.helpers.NotificationHelper", RideNotificationManager.class,
            getClass().getClassLoader());
    alarmManager = (Binding<AlarmManager>) linker.requestBinding(
        "android.app.AlarmManager", RideNotificationManager.class,
            getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings because each is passed to the constructor; nothing is injected
    // into fields.
    getBindings.add(context);
    getBindings.add(bus);
    getBindings.add(timeHelper);
    getBindings.add(notificationHelper);
    getBindings.add(alarmManager);
  }

  @Override
  public RideNotificationManager get() {
    // The argument order must match the constructor: context, bus, timeHelper, notificationHelper,
    // alarmManager.
    RideNotificationManager result = new RideNotificationManager(context.get(), bus.get(), timeHelper.get(), notificationHelper.get(), alarmManager.get());
    return result;
  }
}
