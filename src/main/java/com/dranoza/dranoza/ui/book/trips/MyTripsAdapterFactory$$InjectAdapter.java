/*
 * Dagger binding that builds MyTripsAdapterFactory for the object graph. attach looks up the
 * bindings for the six helper types by their fully qualified keys, getDependencies reports them so
 * the graph can be checked, and get resolves each helper and passes them to the factory's
 * constructor. attach must run before get, because the helper binding fields stay null until then.
 */
package com.dranoza.dranoza.ui.book.trips;

import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ReverseGeocodingHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyTripsAdapterFactory$$InjectAdapter extends Binding<MyTripsAdapterFactory> {

  private Binding<ImageHelper> imageHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<AppNavigationHelper> appNavigationHelper;
  private Binding<ReverseGeocodingHelper> reverseGeocodingHelper;
  private Binding<Tracker> tracker;
  private Binding<SavedFloatingReservationHelper> savedFloatingReservationHelper;

  /**
   * Registers the provide key and members key for MyTripsAdapterFactory; the false flag marks the
   * binding as not singleton, so each get call builds a new factory.
   */
  public MyTripsAdapterFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.trips.MyTripsAdapterFactory", "members/com.dranoza.dranoza.ui.book.trips.MyTripsAdapterFactory", false, MyTripsAdapterFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each request names the factory as the requirer and uses this class's loader; the cast is
    // unchecked and relies on the key matching the field's type.
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", MyTripsAdapterFactory.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", MyTripsAdapterFactory.class, getClass().getClassLoader());
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", MyTripsAdapterFactory.class, getClass().getClassLoader());
    reverseGeocodingHelper = (Binding<ReverseGeocodingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ReverseGeocodingHelper", MyTripsAdapterFactory.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", MyTripsAdapterFactory.class, getClass().getClassLoader());
    savedFloatingReservationHelper = (Binding<SavedFloatingReservationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SavedFloatingReservationHelper", MyTripsAdapterFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six helpers are needed to construct the factory, so they go into getBindings; none go
    // into injectMembersBindings because the factory has no injected fields.
    getBindings.add(imageHelper);
    getBindings.add(formatHelper);
    getBindings.add(appNavigationHelper);
    getBindings.add(reverseGeocodingHelper);
    getBindings.add(tracker);
    getBindings.add(savedFloatingReservationHelper);
  }

  @Override
  public MyTripsAdapterFactory get() {
    MyTripsAdapterFactory result = new MyTripsAdapterFactory(imageHelper.get(), formatHelper.get(), appNavigationHelper.get(), reverseGeocodingHelper.get(), tracker.get(), savedFloatingReservationHelper.get());
    return result;
  }

}
