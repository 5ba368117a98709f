/*
 * Builds TripDetailConverter for Dagger's object graph by constructor injection. attach resolves a
 * binding for each of the four helpers, getDependencies reports them as needed to create the
 * object, and get passes their current values to the constructor, so attach must run first. The
 * converter has no injected fields, so nothing is reported for members injection.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's dependencies.
 */
public final class TripDetailConverter$$InjectAdapter extends Binding<TripDetailConverter> {

  private static final String KEY_formatHelper = "com.dranoza.dranoza.helpers.FormatHelper";

  private static final String KEY_timeHelper = "com.dranoza.dranoza.helpers.TimeHelper";

  private static final String KEY_resourceHelper = "com.dranoza.dranoza.helpers.ResourceHelper";

  private static final String KEY_savedFloatingReservationHelper = "com.dranoza.dranoza.helpers.SavedFloatingReservationHelper";


  /**
   * Field binding for {@code com.dranoza.dranoza.helpers.FormatHelper}.
   */
  private Binding<FormatHelper> formatHelper;

  /**
   * Field binding for {@code com.dranoza.dranoza.helpers.TimeHelper}.
   */
  private Binding<TimeHelper> timeHelper;

  /**
   * Field binding for {@code com.dranoza.dranoza.helpers.ResourceHelper}.
   */
  private Binding<ResourceHelper> resourceHelper;

  /**
   * Field binding for {@code com.dranoza.dranoza.helpers.SavedFloatingReservationHelper}.
   */
  private Binding<SavedFloatingReservationHelper> savedFloatingReservationHelper;

  public TripDetailConverter$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() call yields a new converter built
    // with whatever instances the helper bindings return.
    super("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailConverter", "members/com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailConverter", false, TripDetailConverter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the helper's class name, so a binding for exactly that type must exist in the
    // graph.
    formatHelper = (Binding<FormatHelper>) linker.requestBinding(KEY_formatHelper, TripDetailConverter.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding(KEY_timeHelper, TripDetailConverter.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding(KEY_resourceHelper, TripDetailConverter.class, getClass().getClassLoader());
    savedFloatingReservationHelper = (Binding<SavedFloatingReservationHelper>) linker.requestBinding(KEY_savedFloatingReservationHelper, TripDetailConverter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to the get set rather than the members set, since these values are constructor
    // arguments.
    getBindings.add(formatHelper);
    getBindings.add(timeHelper);
    getBindings.add(resourceHelper);
    getBindings.add(savedFloatingReservationHelper);
  }

  @Override
  public TripDetailConverter get() {
    // Argument order must match the constructor: format, time, resource, then the saved floating
    // reservation helper.
    return new TripDetailConverter(formatHelper.get(), timeHelper.get(), resourceHelper.get(), savedFloatingReservationHelper.get());
  }

}
