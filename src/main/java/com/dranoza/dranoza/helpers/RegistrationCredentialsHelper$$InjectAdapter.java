/*
 * Dagger binding that constructs RegistrationCredentialsHelper from the PersistenceHelper and
 * SessionManager bindings. attach requests both by key through the linker, getDependencies lists
 * them as constructor dependencies, and get passes their instances to the constructor in that
 * order.
 */
package com.dranoza.dranoza.helpers;

import com.dranoza.dranoza.shared.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegistrationCredentialsHelper$$InjectAdapter extends Binding<RegistrationCredentialsHelper> {
    private Binding<PersistenceHelper> persistenceHelper;
    private Binding<SessionManager> sessionManager;

    public RegistrationCredentialsHelper$$InjectAdapter() {
        // The true flag marks a singleton binding, matching the Singleton annotation on the class.
        super("com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", "members/com.dranoza.dranoza.helpers.RegistrationCredentialsHelper", true, RegistrationCredentialsHelper.class);
    }

    @Override public void attach(Linker linker) {
        persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", RegistrationCredentialsHelper.class, getClass().getClassLoader());
        sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", RegistrationCredentialsHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(persistenceHelper);
        getBindings.add(sessionManager);
    }

    @Override public RegistrationCredentialsHelper get() {
        // Because PersistenceHelper is unscoped, the instance obtained here is a fresh one, kept
        // for the singleton's lifetime.
        return new RegistrationCredentialsHelper(persistenceHelper.get(), sessionManager.get());
    }
}
