/*
 * Dagger 1 binding that builds SavedFloatingReservationHelper through its injecting constructor.
 * attach resolves five dependency bindings by key. getDependencies lists them for the graph, and
 * get reads each one to call the constructor, so attach must have run first.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.shared.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SavedFloatingReservationHelper$$InjectAdapter extends Binding<SavedFloatingReservationHelper> {
    private Binding<Context> context;
    private Binding<Bus> bus;
    private Binding<SessionManager> sessionManager;
    private Binding<PersistenceHelper> persistenceHelper;
    private Binding<LoggingHelper> loggingHelper;

    public SavedFloatingReservationHelper$$InjectAdapter() {
        // The true flag keeps one instance in the graph, matching @Singleton. This matters because
        // the constructor registers that object on the event bus.
        super("com.dranoza.dranoza.helpers.SavedFloatingReservationHelper", "members/com.dranoza.dranoza.helpers.SavedFloatingReservationHelper", true, SavedFloatingReservationHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        // The @ForApplication qualifier is part of the key, so this asks for the application
        // Context binding, not any Context.
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", SavedFloatingReservationHelper.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SavedFloatingReservationHelper.class, getClass().getClassLoader());
        sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", SavedFloatingReservationHelper.class, getClass().getClassLoader());
        persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", SavedFloatingReservationHelper.class, getClass().getClassLoader());
        loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", SavedFloatingReservationHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(bus);
        getBindings.add(sessionManager);
        getBindings.add(persistenceHelper);
        getBindings.add(loggingHelper);
    }

    @Override
    public SavedFloatingReservationHelper get() {
        // The argument order follows the constructor: context, bus, session manager, persistence
        // helper, logging helper.
        SavedFloatingReservationHelper result = new SavedFloatingReservationHelper(context.get(), bus.get(), sessionManager.get(), persistenceHelper.get(), loggingHelper.get());
        return result;
    }
}
