/*
 * Dagger binding that constructs the SessionManager singleton from six dependencies. In attach,
 * the linker resolves each dependency by its key. getDependencies then reports all six as
 * constructor bindings for graph checks, and get calls the constructor with each binding's current
 * instance. attach must run before get, or the binding fields are still null.
 */
package com.dranoza.dranoza.shared;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.helpers.ProcessLifeCycleHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.tracking.LocalyticsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SessionManager$$InjectAdapter extends Binding<SessionManager> {
  private Binding<Bus> bus;
  private Binding<TimeHelper> timeHelper;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<LocalyticsHelper> localyticsHelper;
  private Binding<ProcessLifeCycleHelper> processLifeCycleHelper;

  public SessionManager$$InjectAdapter() {
    // The first key provides the type and the second is for member injection; true marks the
    // binding as singleton, and the class is given as the one requiring it.
    super("com.dranoza.dranoza.shared.SessionManager", "members/com.dranoza.dranoza.shared.SessionManager", true, SessionManager.class);
  }

  /**
   * Requests the bindings this type depends on.
   *
   * @param linker Used to request bindings for dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are bare type names because none of these dependencies has a qualifier, unlike the
    // ForApplication-qualified Context keys in other bindings.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SessionManager.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", SessionManager.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", SessionManager.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", SessionManager.class, getClass().getClassLoader());
    localyticsHelper = (Binding<LocalyticsHelper>) linker.requestBinding("com.dranoza.dranoza.tracking.LocalyticsHelper", SessionManager.class, getClass().getClassLoader());
    processLifeCycleHelper = (Binding<ProcessLifeCycleHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ProcessLifeCycleHelper", SessionManager.class, getClass().getClassLoader());
  }

  /**
   * Returns the dependencies of the injected constructor and fields for traversal.
   *
   * @param getBindings Receives injected constructor bindings.
   * @param injectMembersBindings Receives injected field bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into getBindings and none into injectMembersBindings, because SessionManager
    // receives them through its constructor, not through fields.
    getBindings.add(bus);
    getBindings.add(timeHelper);
    getBindings.add(persistenceHelper);
    getBindings.add(loggingHelper);
    getBindings.add(localyticsHelper);
    getBindings.add(processLifeCycleHelper);
  }

  @Override
  public SessionManager get() {
    // Argument order must match the SessionManager constructor: bus, time, persistence, logging,
    // Localytics, process lifecycle.
    return new SessionManager(bus.get(), timeHelper.get(), persistenceHelper.get(), loggingHelper.get(), localyticsHelper.get(), processLifeCycleHelper.get());
  }
}
