package com.dranoza.dranoza.helpers;

import android.content.Context;

import com.dranoza.dranoza.shared.DriverManager;
import com.dranoza.dranoza.shared.PermissionsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for a class with no injected constructor. It is built with its no-argument
 * constructor, then every dependency is set on its package-private fields. The true flag marks it
 * as a singleton.
 */
public final class LocationHelper$$InjectAdapter extends Binding<LocationHelper> {
  private Binding<Context> context;
  private Binding<LocationDialogHelper> locationDialogHelper;
  private Binding<DriverManager> driverManager;
  private Binding<PermissionsHelper> permissionsHelper;

  public LocationHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.LocationHelper", "members/com.dranoza.dranoza.helpers.LocationHelper", true, LocationHelper.class);
  }

  /**
   * Links this to its dependencies.
   *
   * @param linker with which to link the bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context =
        (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context",
            LocationHelper.class, getClass().getClassLoader());
    locationDialogHelper =
        (Binding<LocationDialogHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationDialogHelper", LocationHelper.class, getClass().getClassLoader());
    driverManager = (Binding<DriverManager>) linker.requestBinding("com.dranoza.dranoza.shared.DriverManager", LocationHelper.class, getClass().getClassLoader());
    permissionsHelper = (Binding<PermissionsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.PermissionsHelper", LocationHelper.class, getClass().getClassLoader());
  }

  /**
   * Adds this instance's dependencies to {@code getBindings} and {@code injectMembersBindings}.
   *
   * @param  getBindings set of dependencies injected into the constructor.
   * @param injectMembersBindings set of dependencies injected to the fields and methods.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go to the members set because none is a constructor argument.
    injectMembersBindings.add(context);
    injectMembersBindings.add(locationDialogHelper);
    injectMembersBindings.add(driverManager);
    injectMembersBindings.add(permissionsHelper);
  }

  /**
   * Returns an instance of {@code LocationHelper} with its injected dependencies.
   */
  @Override
  public LocationHelper get() {
    // Fields stay null between construction and injectMembers, so the constructor must not use
    // them.
    LocationHelper result = new LocationHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies to the fields of {@code instance}.
   */
  @Override
  public void injectMembers(LocationHelper instance) {
    // Assigns fields directly, so they must stay visible to this package.
    instance.context = context.get();
    instance.locationDialogHelper = locationDialogHelper.get();
    instance.driverManager = driverManager.get();
    instance.permissionsHelper = permissionsHelper.get();
  }

}
