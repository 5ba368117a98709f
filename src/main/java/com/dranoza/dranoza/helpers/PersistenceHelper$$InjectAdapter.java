/*
 * Dagger binding that creates PersistenceHelper by field injection. attach requests bindings for
 * the preferences provider and the logging helper, and getDependencies lists both as member
 * dependencies rather than constructor ones. get calls the no-argument constructor and then
 * injectMembers to fill the fields.
 */
package com.dranoza.dranoza.helpers;

import com.dranoza.dranoza.shared.SharedPreferencesProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PersistenceHelper$$InjectAdapter extends Binding<PersistenceHelper> {
    private Binding<SharedPreferencesProvider> preferencesProvider;
    private Binding<LoggingHelper> loggingHelper;

    public PersistenceHelper$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so every get call yields a fresh helper.
        super("com.dranoza.dranoza.helpers.PersistenceHelper", "members/com.dranoza.dranoza.helpers.PersistenceHelper", false, PersistenceHelper.class);
    }

    @Override public void attach(Linker linker) {
        preferencesProvider = (Binding<SharedPreferencesProvider>) linker.requestBinding("com.dranoza.dranoza.shared.SharedPreferencesProvider", PersistenceHelper.class, getClass().getClassLoader());
        loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", PersistenceHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(preferencesProvider);
        injectMembersBindings.add(loggingHelper);
    }

    @Override public PersistenceHelper get() {
        PersistenceHelper result = new PersistenceHelper();
        injectMembers(result);
        return result;
    }

    /**
     * Writes the helper's package-private fields directly, which requires this class to sit in the
     * same package.
     */
    @Override public void injectMembers(PersistenceHelper object) {
        object.preferencesProvider = preferencesProvider.get();
        object.loggingHelper = loggingHelper.get();
    }
}
