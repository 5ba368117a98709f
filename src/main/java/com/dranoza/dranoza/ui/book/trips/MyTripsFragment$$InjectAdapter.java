/*
 * Lets Dagger build a MyTripsFragment and fill its five @Inject fields plus those of BaseFragment.
 * attach must run first: it asks the Linker for one binding per field, plus a members binding for
 * the superclass, and stores them here. getDependencies reports those same six bindings, and get
 * and injectMembers then read a value from each, so calling either before attach would dereference
 * null bindings.
 */
package com.dranoza.dranoza.ui.book.trips;

import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.helpers.ViewExtensions;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Finds fields annotated with <code>@Inject</code> for members-injection.
 */
public final class MyTripsFragment$$InjectAdapter extends Binding<MyTripsFragment> {

  /**
   * Each field holds the binding for the fragment field of the same name, and all stay null until
   * attach runs.
   */
  private Binding<MyTripsAdapterFactory> myTripsAdapterFactory;
  private Binding<TimeHelper> timeHelper;
  private Binding<ReservationHelper> reservationHelper;
  private Binding<ViewExtensions> viewExtensions;
  private Binding<Provider<ParkingRulesWidget>> parkingRulesWidgetProvider;
  private Binding<BaseFragment> supertype;

  public MyTripsFragment$$InjectAdapter() {
    // The first key is used to provide a fragment and the second, with the members/ prefix, to
    // inject an existing one; false marks the binding as not a singleton, so each get builds a new
    // fragment.
    super("com.dranoza.dranoza.ui.book.trips.MyTripsFragment", "members/com.dranoza.dranoza.ui.book.trips.MyTripsFragment", false, MyTripsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    myTripsAdapterFactory = (Binding<MyTripsAdapterFactory>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.MyTripsAdapterFactory", MyTripsFragment.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", MyTripsFragment.class, getClass().getClassLoader());
    reservationHelper = (Binding<ReservationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ReservationHelper", MyTripsFragment.class, getClass().getClassLoader());
    viewExtensions = (Binding<ViewExtensions>) linker.requestBinding("com.dranoza.dranoza.helpers.ViewExtensions", MyTripsFragment.class, getClass().getClassLoader());
    parkingRulesWidgetProvider = (Binding<Provider<ParkingRulesWidget>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>", MyTripsFragment.class, getClass().getClassLoader());
    // The members/ key asks only for BaseFragment's field injection, not for a way to construct a
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", MyTripsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because get
    // builds the fragment with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(myTripsAdapterFactory);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(reservationHelper);
    injectMembersBindings.add(viewExtensions);
    injectMembersBindings.add(parkingRulesWidgetProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances.
   */
  @Override
  public MyTripsFragment get() {
    MyTripsFragment result = new MyTripsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject fields.
   */
  @Override
  public void injectMembers(MyTripsFragment object) {
    object.myTripsAdapterFactory = myTripsAdapterFactory.get();
    object.timeHelper = timeHelper.get();
    object.reservationHelper = reservationHelper.get();
    object.viewExtensions = viewExtensions.get();
    object.parkingRulesWidgetProvider = parkingRulesWidgetProvider.get();
    // The superclass binding runs after this class's fields are set, so BaseFragment's injected
    // fields are filled on the same object.
    supertype.injectMembers(object);
  }

}
