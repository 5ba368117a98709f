/*
 * Connects LocationDetailsActivity to the Dagger graph. attach resolves five field bindings plus
 * BaseActivity's members binding, and getDependencies reports all six. injectMembers assigns each
 * resolved instance to the activity's fields. get constructs an activity through its no-argument
 * constructor and injects it the same way, filling inherited fields after the activity's own.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationDetailsActivity$$InjectAdapter extends Binding<LocationDetailsActivity> {
  private Binding<ImageHelper> imageHelper;
  private Binding<MapHelper> mapHelper;
  private Binding<ExternalAppHelper> externalAppHelper;
  private Binding<MapLocationsManager> locationsManager;
  private Binding<Tracker> tracker;
  private Binding<BaseActivity> supertype;

  public LocationDetailsActivity$$InjectAdapter() {
    // The trailing false marks the binding as not a singleton, so each get call returns a new
    // activity.
    super("com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity", false, LocationDetailsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified class name, and the activity class is passed as
    // the requester.
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", LocationDetailsActivity.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", LocationDetailsActivity.class, getClass().getClassLoader());
    externalAppHelper = (Binding<ExternalAppHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ExternalAppHelper", LocationDetailsActivity.class, getClass().getClassLoader());
    locationsManager = (Binding<MapLocationsManager>) linker.requestBinding("com.dranoza.dranoza.map.MapLocationsManager", LocationDetailsActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", LocationDetailsActivity.class, getClass().getClassLoader());
    // Requested by its members key, so it injects BaseActivity's fields into an existing object
    // rather than creating one.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", LocationDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the requested binding.
   *
   * @param getBindings the bindings requested by this binding.
   * @param injectMembersBindings members injections requested by this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because construction takes no injected arguments; all six are
    // field-level dependencies.
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(externalAppHelper);
    injectMembersBindings.add(locationsManager);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationDetailsActivity get() {
    LocationDetailsActivity result = new LocationDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationDetailsActivity object) {
    // Each get delegates to a binding resolved in attach, so these calls need attach to have run
    // first.
    object.imageHelper = imageHelper.get();
    object.mapHelper = mapHelper.get();
    object.externalAppHelper = externalAppHelper.get();
    object.locationsManager = locationsManager.get();
    object.tracker = tracker.get();
    // Runs last, so inherited fields are filled after the activity's own.
    supertype.injectMembers(object);
  }

}
