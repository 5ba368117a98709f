/*
 * Supplies Dagger's object graph with a members-injection binding for SearchResultsFragment.
 * attach asks the Linker for one binding per injected field, plus a members binding for
 * LocationBaseFragment. getDependencies reports all of them so the graph can link and check them.
 * injectMembers copies each binding's value into the fragment's fields, then hands the same object
 * to the superclass binding. Calls must come in the order attach, then get or injectMembers,
 * because the binding fields stay null until attach has run.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.HomeZoneHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.OptimizelyHelper;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.SearchResultsMapHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.ui.shared.location.LocationBaseFragment;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each Binding field holds one dependency resolved by the Linker; the fields are written only in
 * attach and read in getDependencies and injectMembers.
 */
public final class SearchResultsFragment$$InjectAdapter extends Binding<SearchResultsFragment> {
  private Binding<SearchController> searchController;
  private Binding<MapLocationsManager> mapLocationsManager;
  private Binding<MapHelper> mapHelper;
  private Binding<AccountManager> accountManager;
  private Binding<AppNavigationHelper> appNavigationHelper;
  /**
   * The dependency is a Provider rather than a widget, so injectMembers stores the provider itself
   * and the fragment can ask it for a widget each time it needs one.
   */
  private Binding<Provider<ParkingRulesWidget>> parkingRulesWidgetProvider;
  private Binding<ReservationHelper> reservationHelper;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<HomeZoneHelper> homeZoneHelper;
  private Binding<FeatureSwitch> featureSwitch;
  private Binding<SessionManager> sessionManager;
  private Binding<SearchHelper> searchHelper;
  private Binding<PermissionsHelper> permissionsHelper;
  private Binding<SearchResultsMapHelper> searchResultsMapHelper;
  private Binding<OptimizelyHelper> optimizelyHelper;
  /**
   * Binding for LocationBaseFragment's own injected members, keyed with the "members/" prefix, so
   * the superclass fields are filled by that binding and not listed in this class.
   */
  private Binding<LocationBaseFragment> supertype;

  /**
   * The provide key is the plain class name and the members key carries the "members/" prefix.
   * False marks the binding as not a singleton, so each get builds a new fragment, and the class
   * argument records which type the binding serves.
   */
  public SearchResultsFragment$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.SearchResultsFragment", "members/com.dranoza.dranoza.ui.book.SearchResultsFragment", false, com.dranoza.dranoza.ui.book.SearchResultsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes SearchResultsFragment as the requiring class, which the Linker reports
    // when a binding cannot be found, and this class's loader for loading the keyed type.
    searchController = (Binding<SearchController>) linker.requestBinding("com.dranoza.dranoza.ui.book.SearchController", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    mapLocationsManager = (Binding<MapLocationsManager>) linker.requestBinding("com.dranoza.dranoza.map.MapLocationsManager", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    // The key spells out the generic Provider type as a string; it must match the key under which
    // the graph offers providers of ParkingRulesWidget, or linking fails.
    parkingRulesWidgetProvider = (Binding<Provider<ParkingRulesWidget>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    reservationHelper = (Binding<ReservationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ReservationHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    homeZoneHelper = (Binding<HomeZoneHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.HomeZoneHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    featureSwitch = (Binding<FeatureSwitch>) linker.requestBinding("com.dranoza.dranoza.shared.FeatureSwitch", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    searchHelper = (Binding<SearchHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SearchHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    permissionsHelper = (Binding<PermissionsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.PermissionsHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    searchResultsMapHelper = (Binding<SearchResultsMapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SearchResultsMapHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    optimizelyHelper = (Binding<OptimizelyHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.OptimizelyHelper", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader());
    // The two extra flags say the superclass need not declare injectable members of its own and
    // that the binding may come from a library module, so a LocationBaseFragment without injected
    // fields still links.
    supertype = (Binding<LocationBaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.location.LocationBaseFragment", com.dranoza.dranoza.ui.book.SearchResultsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(searchController);
    injectMembersBindings.add(mapLocationsManager);
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(appNavigationHelper);
    injectMembersBindings.add(parkingRulesWidgetProvider);
    injectMembersBindings.add(reservationHelper);
    injectMembersBindings.add(persistenceHelper);
    injectMembersBindings.add(homeZoneHelper);
    injectMembersBindings.add(featureSwitch);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(searchHelper);
    injectMembersBindings.add(permissionsHelper);
    injectMembersBindings.add(searchResultsMapHelper);
    injectMembersBindings.add(optimizelyHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.ui.book.SearchResultsFragment get() {
    com.dranoza.dranoza.ui.book.SearchResultsFragment result = new com.dranoza.dranoza.ui.book.SearchResultsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.ui.book.SearchResultsFragment object) {
    object.searchController = searchController.get();
    object.mapLocationsManager = mapLocationsManager.get();
    object.mapHelper = mapHelper.get();
    object.accountManager = accountManager.get();
    object.appNavigationHelper = appNavigationHelper.get();
    object.parkingRulesWidgetProvider = parkingRulesWidgetProvider.get();
    object.reservationHelper = reservationHelper.get();
    object.persistenceHelper = persistenceHelper.get();
    object.homeZoneHelper = homeZoneHelper.get();
    object.featureSwitch = featureSwitch.get();
    object.sessionManager = sessionManager.get();
    object.searchHelper = searchHelper.get();
    object.permissionsHelper = permissionsHelper.get();
    object.searchResultsMapHelper = searchResultsMapHelper.get();
    object.optimizelyHelper = optimizelyHelper.get();
    // Superclass injection runs last on the same object, so LocationBaseFragment's fields are
    // filled by its own binding after this class's fields are set.
    supertype.injectMembers(object);
  }

}
