/*
 * Builds and injects TripDetailActivity for Dagger's object graph. attach looks up a binding for
 * each injected field and for BaseView's members, getDependencies reports them to the graph, and
 * get or injectMembers then use them, so attach must run before either; until then the binding
 * fields are null. get makes the activity through its no-argument constructor and then fills its
 * fields, while injectMembers fills an instance that already exists, such as one the system
 * created.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.ui.mvp.BaseView;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies.
 */
public final class TripDetailActivity$$InjectAdapter extends Binding<TripDetailActivity> {

  private static final String KEY_presenterProvider = "javax.inject.Provider<com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenter>";

  private static final String KEY_imageHelper = "com.dranoza.dranoza.helpers.ImageHelper";

  private static final String KEY_parkingRulesWidgetProvider = "javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>";


  /**
   * Field binding for {@code javax.inject.Provider<com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenter>}.
   */
  private Binding<Provider<TripDetailPresenter>> presenterProvider;

  /**
   * Field binding for {@code com.dranoza.dranoza.helpers.ImageHelper}.
   */
  private Binding<ImageHelper> imageHelper;

  /**
   * Field binding for {@code javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>}.
   */
  private Binding<Provider<ParkingRulesWidget>> parkingRulesWidgetProvider;

  /**
   * Supertype bindings.
   */
  private Binding<BaseView> supertype;

  public TripDetailActivity$$InjectAdapter() {
    // The first key serves requests for the activity itself, the members/ key serves field-only
    // injection, and false marks the binding as not a singleton, so each get() builds a new
    // activity.
    super("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity", "members/com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity", false, TripDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterProvider = (Binding<Provider<TripDetailPresenter>>) linker.requestBinding(KEY_presenterProvider, TripDetailActivity.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding(KEY_imageHelper, TripDetailActivity.class, getClass().getClassLoader());
    parkingRulesWidgetProvider = (Binding<Provider<ParkingRulesWidget>>) linker.requestBinding(KEY_parkingRulesWidgetProvider, TripDetailActivity.class, getClass().getClassLoader());
    // Uses BaseView's members/ key, so the binding returned injects the base class's own fields
    // instead of building a BaseView.
    supertype = (Binding<BaseView>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BaseView", TripDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none into the get set, since the activity's
    // constructor takes no arguments.
    injectMembersBindings.add(presenterProvider);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(parkingRulesWidgetProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TripDetailActivity get() {
    TripDetailActivity result = new TripDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripDetailActivity object) {
    // The Provider objects themselves are stored, so no presenter or widget is created until the
    // activity calls get() on them.
    object.presenterProvider = presenterProvider.get();
    object.imageHelper = imageHelper.get();
    object.parkingRulesWidgetProvider = parkingRulesWidgetProvider.get();
    // Base-class fields are filled after this class's own.
    supertype.injectMembers(object);
  }

}
