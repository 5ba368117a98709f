/*
 * Lets a Dagger object graph build Tracker. attach resolves one binding for each of the four
 * constructor dependencies by key. getDependencies reports those bindings so the linker can link
 * them. get then draws an instance from each binding and passes them to the Tracker constructor.
 * attach must run before get, because the binding fields stay null until then.
 */
package com.dranoza.dranoza.tracking;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Tracker$$InjectAdapter extends Binding<Tracker> {
  private Binding<AnswersEventsHelper> answersEventsHelper;
  private Binding<AppsFlyerHelper> appsFlyerHelper;
  private Binding<LocalyticsTracker> localyticsTracker;
  private Binding<OptimizelyTracker> optimizelyTracker;

  public Tracker$$InjectAdapter() {
    // Registers under the Tracker key plus a members key, and the true argument marks the binding
    // as singleton.
    super("com.dranoza.dranoza.tracking.Tracker", "members/com.dranoza.dranoza.tracking.Tracker", true, Tracker.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each dependency is requested by its fully qualified class name, with Tracker named as the
    // class that requires it.
    answersEventsHelper = (Binding<AnswersEventsHelper>) linker.requestBinding("com.dranoza.dranoza.tracking.AnswersEventsHelper", Tracker.class, getClass().getClassLoader());
    appsFlyerHelper = (Binding<AppsFlyerHelper>) linker.requestBinding("com.dranoza.dranoza.tracking.AppsFlyerHelper", Tracker.class, getClass().getClassLoader());
    localyticsTracker = (Binding<LocalyticsTracker>) linker.requestBinding("com.dranoza.dranoza.tracking.LocalyticsTracker", Tracker.class, getClass().getClassLoader());
    optimizelyTracker = (Binding<OptimizelyTracker>) linker.requestBinding("com.dranoza.dranoza.tracking.OptimizelyTracker", Tracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into getBindings only, since Tracker has no injected fields or methods to
    // report.
    getBindings.add(answersEventsHelper);
    getBindings.add(appsFlyerHelper);
    getBindings.add(localyticsTracker);
    getBindings.add(optimizelyTracker);
  }

  @Override
  public Tracker get() {
    // Each dependency's get() supplies one argument, in the order the Tracker constructor declares
    // them.
    return new Tracker(answersEventsHelper.get(), appsFlyerHelper.get(), localyticsTracker.get(), optimizelyTracker.get());
  }

}
