/*
 * Dagger binding that builds BleHelper by constructor injection. attach() asks the Linker for the
 * three helper bindings by key. getDependencies() reports them so the graph can check them. get()
 * takes one instance from each and passes them to the constructor. attach() has to run before
 * get(), or the binding fields are still null.
 */
package com.dranoza.dranoza.ble.helpers;

import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.helpers.VersionHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.dranoza.dranoza.ble.helpers.BleHelper}
 *
 */
public final class BleHelper$$InjectAdapter extends Binding<BleHelper> {

  private Binding<VersionHelper> versionHelper;
  private Binding<RegistrationCredentialsHelper> registrationCredentialsHelper;
  private Binding<SavedFloatingReservationHelper> savedFloatingReservationHelper;

  public BleHelper$$InjectAdapter() {
    // The first key is the provide key and the second, with the "members/" prefix, is the
    // members-injection key. true marks the binding as a singleton.
    super("com.dranoza.dranoza.ble.helpers.BleHelper",
          "members/com.dranoza.dranoza.ble.helpers.BleHelper", true,
          BleHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    versionHelper = (Binding<VersionHelper>) linker.requestBinding(
        "com.dranoza.dranoza.helpers.VersionHelper", BleHelper.class,
            getClass().getClassLoader());
    registrationCredentialsHelper = (Binding<RegistrationCredentialsHelper>) linker.requestBinding(
        "com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", BleHelper.class,
            getClass().getClassLoader());
    savedFloatingReservationHelper = (Binding<SavedFloatingReservationHelper>) linker.requestBinding(
        "com.dranoza.dranoza.helpers.SavedFloatingReservationHelper", BleHelper.class,
            getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(versionHelper);
    getBindings.add(registrationCredentialsHelper);
    getBindings.add(savedFloatingReservationHelper);
  }

  @Override
  public BleHelper get() {
    // The arguments follow BleHelper's constructor order: version, registration credentials, saved
    // floating reservation.
    BleHelper result = new BleHelper(versionHelper.get(), registrationCredentialsHelper.get(),
        savedFloatingReservationHelper.get());
    return result;
  }
}
