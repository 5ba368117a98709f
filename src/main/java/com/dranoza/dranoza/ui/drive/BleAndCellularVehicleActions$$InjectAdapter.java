/*
 * Builds BleAndCellularVehicleActions for a Dagger 1 object graph by constructor injection. attach
 * asks the Linker for the nine dependency bindings by key, getDependencies reports them so the
 * graph can link and validate them, and get calls each binding's get to build the instance. attach
 * must run before get, because the binding fields stay null until it does.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.services.BleFramework;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.tracking.AnswersEventsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a single constructor injection.
 */
public final class BleAndCellularVehicleActions$$InjectAdapter extends Binding<BleAndCellularVehicleActions> {
  private Binding<LoggingHelper> loggingHelper;
  private Binding<BleFramework> bleFramework;
  private Binding<RxSchedulerFactory> rxSchedulerFactory;
  private Binding<BleHelper> bleHelper;
  private Binding<Bus> bus;
  private Binding<Context> context;
  private Binding<LogHelper> logHelper;
  private Binding<AnswersEventsHelper> answersEventsHelper;
  private Binding<RegistrationCredentialsHelper> registrationCredentialsHelper;

  public BleAndCellularVehicleActions$$InjectAdapter() {
    // The first key is the provide key and the second the members key. The false flag makes this a
    // non-singleton binding, so each get builds a new instance. The class argument records who
    // requires the binding.
    super("com.dranoza.dranoza.ui.drive.BleAndCellularVehicleActions", "members/com.dranoza.dranoza.ui.drive.BleAndCellularVehicleActions", false, BleAndCellularVehicleActions.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    bleFramework = (Binding<BleFramework>) linker.requestBinding("com.dranoza.dranoza.ble.services.BleFramework", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    rxSchedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    bleHelper = (Binding<BleHelper>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.BleHelper", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier prefix. This resolves the application Context
    // binding rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    logHelper = (Binding<LogHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LogHelper", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    answersEventsHelper = (Binding<AnswersEventsHelper>) linker.requestBinding("com.dranoza.dranoza.tracking.AnswersEventsHelper", BleAndCellularVehicleActions.class, getClass().getClassLoader());
    registrationCredentialsHelper = (Binding<RegistrationCredentialsHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", BleAndCellularVehicleActions.class, getClass().getClassLoader());
  }

  /**
   * Only getBindings is filled, because every dependency is a constructor argument.
   * injectMembersBindings stays empty since there is no field or method injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(loggingHelper);
    getBindings.add(bleFramework);
    getBindings.add(rxSchedulerFactory);
    getBindings.add(bleHelper);
    getBindings.add(bus);
    getBindings.add(context);
    getBindings.add(logHelper);
    getBindings.add(answersEventsHelper);
    getBindings.add(registrationCredentialsHelper);
  }

  @Override public BleAndCellularVehicleActions get() {
    // The arguments must follow the constructor's parameter order. For example, context is sixth
    // and logHelper seventh, which is the reverse of the field order in
    // BleAndCellularVehicleActions.
    return new BleAndCellularVehicleActions(loggingHelper.get(), bleFramework.get(), rxSchedulerFactory.get(), bleHelper.get(), bus.get(), context.get(), logHelper.get(), answersEventsHelper.get(), registrationCredentialsHelper.get());
  }

}
