/*
 * Lets the dependency-injection object graph build SearchController objects through constructor
 * injection. attach must run before getDependencies or get: attach resolves one binding for each
 * of the ten constructor arguments through the Linker and keeps it in a field. getDependencies
 * reports those bindings to the graph. get asks each binding for an instance and passes them to
 * the SearchController constructor, making a new controller on every call.
 */
package com.dranoza.dranoza.ui.book;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.DriverManager;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchController$$InjectAdapter extends Binding<SearchController> {

  /**
   * Each field holds the resolved binding for one constructor argument; all stay null until attach
   * runs, so get called earlier would throw a NullPointerException.
   */
  private Binding<Tracker> tracker;
  private Binding<AccountManager> accountManager;
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<SearchResultsInfoDialogViewController> infoDialogViewController;
  private Binding<SearchToolbar.SearchToolbarFactory> searchToolbarFactory;
  private Binding<LocationHelper> locationHelper;
  private Binding<DriverManager> driverManager;
  private Binding<FeatureSwitch> featureSwitch;
  private Binding<ResourceHelper> resourceHelper;

  public SearchController$$InjectAdapter() {
    // The first key lets the graph provide SearchController instances, the second covers members
    // injection, false marks the binding as not a singleton, and SearchController.class is
    // recorded as the type that requires it.
    super("com.dranoza.dranoza.ui.book.SearchController", "members/com.dranoza.dranoza.ui.book.SearchController", false, SearchController.class);
  }

  @Override public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified class-name key, with SearchController
    // named as the requiring type and this adapter's class loader used to find the dependency's
    // own adapter.
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", SearchController.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", SearchController.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchController.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", SearchController.class, getClass().getClassLoader());
    infoDialogViewController = (Binding<SearchResultsInfoDialogViewController>) linker.requestBinding("com.dranoza.dranoza.ui.book.SearchResultsInfoDialogViewController", SearchController.class, getClass().getClassLoader());
    // A nested type's key uses the binary name with '$', not the dotted source name.
    searchToolbarFactory = (Binding<SearchToolbar.SearchToolbarFactory>) linker.requestBinding("com.dranoza.dranoza.ui.book.SearchToolbar$SearchToolbarFactory", SearchController.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", SearchController.class, getClass().getClassLoader());
    driverManager = (Binding<DriverManager>) linker.requestBinding("com.dranoza.dranoza.shared.DriverManager", SearchController.class, getClass().getClassLoader());
    featureSwitch = (Binding<FeatureSwitch>) linker.requestBinding("com.dranoza.dranoza.shared.FeatureSwitch", SearchController.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", SearchController.class, getClass().getClassLoader());
  }

  /**
   * All ten bindings are constructor dependencies, so they go into getBindings;
   * injectMembersBindings is left empty because no fields are injected.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(tracker);
    getBindings.add(accountManager);
    getBindings.add(bus);
    getBindings.add(timeHelper);
    getBindings.add(infoDialogViewController);
    getBindings.add(searchToolbarFactory);
    getBindings.add(locationHelper);
    getBindings.add(driverManager);
    getBindings.add(featureSwitch);
    getBindings.add(resourceHelper);
  }

  @Override public SearchController get() {
    // The argument order has to match the SearchController constructor's parameter order exactly,
    // since several parameters could not be told apart by position alone.
    return new SearchController(tracker.get(), accountManager.get(), bus.get(), timeHelper.get(), infoDialogViewController.get(), searchToolbarFactory.get(), locationHelper.get(), driverManager.get(), featureSwitch.get(), resourceHelper.get());
  }
}
