/*
 * Dagger binding that builds VehicleReportActivity and injects its fields. attach asks the Linker
 * for one binding per injected field plus the members binding of BaseView. getDependencies reports
 * all five as members-injection dependencies. injectMembers copies each binding's value into the
 * activity's package-visible fields and then lets the BaseView binding fill the superclass fields.
 * attach must run before get or injectMembers, since the binding fields are null until then.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BaseView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VehicleReportActivity$$InjectAdapter
  extends Binding<VehicleReportActivity> {
  private Binding<Provider<VehicleReportPresenter>> presenterProvider;
  private Binding<DialerHelper> dialerHelper;
  private Binding<AppNavigationHelper> appNavigationHelper;
  private Binding<Tracker> tracker;
  private Binding<BaseView> supertype;

  public VehicleReportActivity$$InjectAdapter() {
    // Registers under the activity's class name as provide key and the 'members/' prefixed name as
    // members key; the false flag marks it as not a singleton.
    super("com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity", "members/com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity", false, VehicleReportActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Requests the Provider wrapper rather than the presenter itself, so the activity hands out
    // presenters on demand through getPresenterProvider.
    presenterProvider = (Binding<Provider<VehicleReportPresenter>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenter>", VehicleReportActivity.class, getClass().getClassLoader());
    dialerHelper = (Binding<DialerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.DialerHelper", VehicleReportActivity.class, getClass().getClassLoader());
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", VehicleReportActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", VehicleReportActivity.class, getClass().getClassLoader());
    // The 'members/' key asks for a binding that injects BaseView's fields into an existing object
    // instead of constructing one.
    supertype = (Binding<BaseView>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BaseView", VehicleReportActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes in the members set and none in getBindings, because get builds the
    // activity with its no-argument constructor and all five are used only during field injection.
    injectMembersBindings.add(presenterProvider);
    injectMembersBindings.add(dialerHelper);
    injectMembersBindings.add(appNavigationHelper);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleReportActivity get() {
    VehicleReportActivity result = new VehicleReportActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleReportActivity object) {
    object.presenterProvider = presenterProvider.get();
    object.dialerHelper = dialerHelper.get();
    object.appNavigationHelper = appNavigationHelper.get();
    object.tracker = tracker.get();
    // Superclass fields are filled last, after all of this class's fields.
    supertype.injectMembers(object);
  }

}
