/*
 * Connects TripSummaryActivity to Dagger's object graph. attach asks the Linker for one binding
 * per injected field plus the members binding of BaseActivity, and getDependencies reports those
 * same seven bindings. injectMembers reads a value from each binding and writes it into the
 * activity. attach must have run before get or injectMembers, since until then every binding field
 * is null.
 */
package com.dranoza.dranoza.ui.drive;

import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for TripSummaryActivity's members.
 */
public final class TripSummaryActivity$$InjectAdapter extends Binding<TripSummaryActivity> {
  /**
   * Each field holds the binding for the activity field of the same name, and each stays null
   * until attach runs.
   */
  private Binding<MapLocationsManager> locationsManager;
  private Binding<TimeHelper> timeHelper;
  private Binding<MapHelper> mapHelper;
  private Binding<ImageHelper> imageHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<AppNavigationHelper> appNavigationHelper;
  private Binding<BaseActivity> supertype;

  /**
   * Registers the type under both its provision key and its members key, marks it as not a
   * singleton, and names the activity class as the requester.
   */
  public TripSummaryActivity$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.drive.TripSummaryActivity", "members/com.dranoza.dranoza.ui.drive.TripSummaryActivity", false, TripSummaryActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationsManager = (Binding<MapLocationsManager>) linker.requestBinding("com.dranoza.dranoza.map.MapLocationsManager", TripSummaryActivity.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", TripSummaryActivity.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", TripSummaryActivity.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", TripSummaryActivity.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", TripSummaryActivity.class, getClass().getClassLoader());
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", TripSummaryActivity.class, getClass().getClassLoader());
    // BaseActivity is requested by its members key, so only its field injection is linked;
    // injectMembers hands the activity to it last.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", TripSummaryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because all seven feed
    // field injection and none feeds a constructor.
    injectMembersBindings.add(locationsManager);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(formatHelper);
    injectMembersBindings.add(appNavigationHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the activity with its no-argument constructor and fills its fields before returning it.
   */
  @Override
  public TripSummaryActivity get() {
    TripSummaryActivity result = new TripSummaryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripSummaryActivity object) {
    // The subclass fields are filled first, then BaseActivity's fields through the supertype
    // binding.
    object.locationsManager = locationsManager.get();
    object.timeHelper = timeHelper.get();
    object.mapHelper = mapHelper.get();
    object.imageHelper = imageHelper.get();
    object.formatHelper = formatHelper.get();
    object.appNavigationHelper = appNavigationHelper.get();
    supertype.injectMembers(object);
  }

}
