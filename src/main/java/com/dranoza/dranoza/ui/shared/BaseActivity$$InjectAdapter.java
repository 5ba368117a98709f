/*
 * Injects six dependencies into a BaseActivity for the dependency graph. attach asks the Linker
 * for one binding per dependency by its key string. getDependencies reports those bindings as
 * field-injection dependencies, and injectMembers copies each binding's value into the matching
 * activity field. attach must run before getDependencies, get or injectMembers, because every
 * binding field is null until then. get builds a new BaseActivity with its no-argument constructor
 * and then injects it.
 */
package com.dranoza.dranoza.ui.shared;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.shared.CustomTabsHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> {
  /**
   * Filled by attach and null before it; the same applies to the five binding fields below.
   */
  private Binding<AppNavigationHelper> appNavigationHelper;
  private Binding<WebRedirectHelper> webRedirectHelper;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<Tracker> tracker;
  private Binding<CustomTabsHelper> customTabsHelper;
  private Binding<Bus> bus;

  public BaseActivity$$InjectAdapter() {
    // Registers under both a provide key and a members key, with the singleton flag false, so each
    // get() returns a fresh activity.
    super("com.dranoza.dranoza.ui.shared.BaseActivity", "members/com.dranoza.dranoza.ui.shared.BaseActivity", false, BaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names the type by its key string, passes BaseActivity.class as the requester
    // and looks the binding up through this class's loader.
    appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", BaseActivity.class, getClass().getClassLoader());
    webRedirectHelper = (Binding<WebRedirectHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.WebRedirectHelper", BaseActivity.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", BaseActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", BaseActivity.class, getClass().getClassLoader());
    customTabsHelper = (Binding<CustomTabsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.CustomTabsHelper", BaseActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // All six go into injectBindings and none into getBindings, because they fill fields and are
    // not constructor arguments.
    injectBindings.add(appNavigationHelper);
    injectBindings.add(webRedirectHelper);
    injectBindings.add(loggingHelper);
    injectBindings.add(tracker);
    injectBindings.add(customTabsHelper);
    injectBindings.add(bus);
  }

  @Override
  public BaseActivity get() {
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseActivity object) {
    // Each get() runs at injection time, so the scope of each binding decides whether the activity
    // receives a shared instance or a new one.
    object.appNavigationHelper = appNavigationHelper.get();
    object.webRedirectHelper = webRedirectHelper.get();
    object.loggingHelper = loggingHelper.get();
    object.tracker = tracker.get();
    object.customTabsHelper = customTabsHelper.get();
    object.bus = bus.get();
  }
}
