/*
 * Provides Dagger's object graph with a binding that builds ReviewAndReservePresenter through its
 * constructor. attach looks up the binding for each of the eleven dependencies by key through the
 * Linker. getDependencies reports those bindings so the graph can link and check them. get then
 * asks each one for an instance and passes the results to the constructor in parameter order.
 * attach must run before getDependencies or get, because both read the fields that only attach
 * fills.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReviewAndReservePresenter$$InjectAdapter extends Binding<ReviewAndReservePresenter>  {
  /**
   * Each field holds the linked binding for one constructor parameter and stays null until attach
   * runs.
   */
  private Binding<TimeHelper> timeHelper;
  private Binding<RxSchedulerFactory> rxSchedulerFactory;
  private Binding<RegistrationCredentialsHelper> registrationCredentialsHelper;
  private Binding<Bus> bus;
  private Binding<AccountManager> accountManager;
  private Binding<RegisterDeviceRequestFactory> registerDeviceRequestFactory;
  private Binding<TimesSelectionManager> times;
  private Binding<Tracker> tracker;
  private Binding<FormatHelper> formatHelper;
  private Binding<SearchHelper> searchHelper;
  private Binding<ResourceHelper> resourceHelper;

  public ReviewAndReservePresenter$$InjectAdapter() {
    // The arguments are the provide key (the class name), the members key (the same name with a
    // "members/" prefix), false so that the binding is not a singleton, and the class that
    // requires the binding.
    super("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReservePresenter", "members/com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReservePresenter", false, ReviewAndReservePresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is requested by the fully qualified type name as its key, with the presenter
    // class given as the requirer and this adapter's class loader used to find further adapters.
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", ReviewAndReservePresenter.class, getClass().getClassLoader());
    rxSchedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", ReviewAndReservePresenter.class, getClass().getClassLoader());
    registrationCredentialsHelper = (Binding<RegistrationCredentialsHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", ReviewAndReservePresenter.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ReviewAndReservePresenter.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", ReviewAndReservePresenter.class, getClass().getClassLoader());
    registerDeviceRequestFactory = (Binding<RegisterDeviceRequestFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory", ReviewAndReservePresenter.class, getClass().getClassLoader());
    times = (Binding<TimesSelectionManager>) linker.requestBinding("com.dranoza.dranoza.ui.book.reviewandreserve.TimesSelectionManager", ReviewAndReservePresenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", ReviewAndReservePresenter.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", ReviewAndReservePresenter.class, getClass().getClassLoader());
    searchHelper = (Binding<SearchHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SearchHelper", ReviewAndReservePresenter.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", ReviewAndReservePresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are reported; injectMembersBindings is left untouched, so no
    // field or method injection is declared for the presenter.
    getBindings.add(timeHelper);
    getBindings.add(rxSchedulerFactory);
    getBindings.add(registrationCredentialsHelper);
    getBindings.add(bus);
    getBindings.add(accountManager);
    getBindings.add(registerDeviceRequestFactory);
    getBindings.add(times);
    getBindings.add(tracker);
    getBindings.add(formatHelper);
    getBindings.add(searchHelper);
    getBindings.add(resourceHelper);
  }

  @Override
  public ReviewAndReservePresenter get() {
    // Because the binding is not a singleton, each call builds a new presenter; the dependency
    // values are passed in the exact order of the constructor's parameters.
    return new ReviewAndReservePresenter(timeHelper.get(), rxSchedulerFactory.get(), registrationCredentialsHelper.get(), bus.get(), accountManager.get(), registerDeviceRequestFactory.get(), times.get(), tracker.get(), formatHelper.get(), searchHelper.get(), resourceHelper.get());
  }

}
