/*
 * Supplies Dagger with a member-injection binding for DriveFragment. attach asks the Linker for
 * one binding per injected field, plus a members binding for BaseFragment. getDependencies reports
 * all of them as member-injection dependencies. injectMembers copies each binding's instance into
 * the matching fragment field and then lets the supertype binding fill the superclass. attach must
 * run before get or injectMembers, because every binding field stays null until then.
 */
package com.dranoza.dranoza.ui.drive;

import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.BirthdayPickerHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.HomeZoneHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link DriveFragment}.
 */
public final class DriveFragment$$InjectAdapter extends Binding<DriveFragment> {
  /**
   * Each field holds the binding for the DriveFragment field of the same name. They are assigned
   * in attach and read in getDependencies and injectMembers.
   */
  private Binding<ImageHelper> imageHelper;
  private Binding<MapHelper> mapHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<MapLocationsManager> locationsManager;
  private Binding<LocationHelper> locationHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<HomeZoneHelper> homeZoneHelper;
  private Binding<DriveFragmentPresenter> driveFragmentPresenter;
  private Binding<Provider<ParkingRulesWidget>> parkingRulesWidgetProvider;
  private Binding<RideNotificationManager> rideNotificationManager;
  private Binding<AppNavigationHelper> appNavigationHelper;
  private Binding<DialerHelper> dialerHelper;
  private Binding<BirthdayPickerHelper> birthdayPickerDialogHelper;
  private Binding<PermissionsHelper> permissionsHelper;
  /**
   * Binding for BaseFragment's own injected members. It is keyed with the "members/" prefix rather
   * than a provided type, so it fills the superclass's fields instead of supplying an instance.
   */
  private Binding<BaseFragment> supertype;

  public DriveFragment$$InjectAdapter() {
    // The first key identifies the fragment as a provided type and the second as a
    // members-injection target. The false flag marks the binding as not a singleton, so each call
    // to get builds a new fragment.
    super("com.dranoza.dranoza.ui.drive.DriveFragment", "members/com.dranoza.dranoza.ui.drive.DriveFragment", false, DriveFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. DriveFragment.class is passed as the object that
    // requires the binding, and the adapter's own class loader is used to resolve it.
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", DriveFragment.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", DriveFragment.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", DriveFragment.class, getClass().getClassLoader());
    locationsManager = (Binding<MapLocationsManager>) linker.requestBinding("com.dranoza.dranoza.map.MapLocationsManager", DriveFragment.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", DriveFragment.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", DriveFragment.class, getClass().getClassLoader());
    homeZoneHelper = (Binding<HomeZoneHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.HomeZoneHelper", DriveFragment.class, getClass().getClassLoader());
    driveFragmentPresenter = (Binding<DriveFragmentPresenter>) linker.requestBinding("com.dranoza.dranoza.ui.drive.DriveFragmentPresenter", DriveFragment.class, getClass().getClassLoader());
    // The key for a Provider is the Provider's full generic name. The fragment therefore receives
    // a Provider and can call get on it each time it needs a ParkingRulesWidget, rather than
    // holding one widget fixed at injection.
    parkingRulesWidgetProvider = (Binding<Provider<ParkingRulesWidget>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>", DriveFragment.class, getClass().getClassLoader());
    rideNotificationManager = (Binding<RideNotificationManager>) linker.requestBinding("com.dranoza.dranoza.ble.helpers.RideNotificationManager", DriveFragment.class, getClass().getClassLoader());
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", DriveFragment.class, getClass().getClassLoader());
    dialerHelper = (Binding<DialerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.DialerHelper", DriveFragment.class, getClass().getClassLoader());
    birthdayPickerDialogHelper = (Binding<BirthdayPickerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.BirthdayPickerHelper", DriveFragment.class, getClass().getClassLoader());
    permissionsHelper = (Binding<PermissionsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.PermissionsHelper", DriveFragment.class, getClass().getClassLoader());
    // The "members/" key requests BaseFragment's member injector rather than an instance. This
    // request also passes two extra flags that the per-field requests above leave at their
    // defaults.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", DriveFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All fifteen bindings go into injectMembersBindings and none into getBindings. The fragment
    // receives its values only by field assignment, not through constructor arguments.
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(locationsManager);
    injectMembersBindings.add(locationHelper);
    injectMembersBindings.add(formatHelper);
    injectMembersBindings.add(homeZoneHelper);
    injectMembersBindings.add(driveFragmentPresenter);
    injectMembersBindings.add(parkingRulesWidgetProvider);
    injectMembersBindings.add(rideNotificationManager);
    injectMembersBindings.add(appNavigationHelper);
    injectMembersBindings.add(dialerHelper);
    injectMembersBindings.add(birthdayPickerDialogHelper);
    injectMembersBindings.add(permissionsHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public DriveFragment get() {
    // Uses the no-argument constructor, so no dependency reaches the fragment until injectMembers
    // runs on the next line.
    DriveFragment result = new DriveFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to perform member injection.
   */
  @Override
  public void injectMembers(DriveFragment object) {
    // Each binding's get is called at injection time, and the binding's own scope decides whether
    // the fragment shares the instance with other objects. The target fields are package-private
    // in DriveFragment, which lets this adapter in the same package assign them directly.
    object.imageHelper = imageHelper.get();
    object.mapHelper = mapHelper.get();
    object.timeHelper = timeHelper.get();
    object.locationsManager = locationsManager.get();
    object.locationHelper = locationHelper.get();
    object.formatHelper = formatHelper.get();
    object.homeZoneHelper = homeZoneHelper.get();
    object.driveFragmentPresenter = driveFragmentPresenter.get();
    object.parkingRulesWidgetProvider = parkingRulesWidgetProvider.get();
    object.rideNotificationManager = rideNotificationManager.get();
    object.appNavigationHelper = appNavigationHelper.get();
    object.dialerHelper = dialerHelper.get();
    object.birthdayPickerDialogHelper = birthdayPickerDialogHelper.get();
    object.permissionsHelper = permissionsHelper.get();
    // The superclass's injected fields are filled last, after all fourteen subclass fields.
    supertype.injectMembers(object);
  }
}
