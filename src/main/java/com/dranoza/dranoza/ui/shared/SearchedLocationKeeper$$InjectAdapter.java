package com.dranoza.dranoza.ui.shared;

import android.content.Context;

import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.shared.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link SearchedLocationKeeper}'s member fields.
 */
public final class SearchedLocationKeeper$$InjectAdapter extends Binding<SearchedLocationKeeper> {

    /**
     * The three field bindings, filled by attach() and read by injectMembers().
     */
    private Binding<Context> context;
    private Binding<SessionManager> sessionManager;
    private Binding<PersistenceHelper> persistenceHelper;

    public SearchedLocationKeeper$$InjectAdapter() {
        super("com.dranoza.dranoza.ui.shared.SearchedLocationKeeper", "members/com.dranoza.dranoza.ui.shared.SearchedLocationKeeper", false, SearchedLocationKeeper.class);
    }

    /**
     * Prepares bindings that are to be used for injections.
     *
     * @param linker binding factory provided by the runtime
     */
    @Override
    public void attach(Linker linker) {
        // The qualifier is part of the key, so only a Context bound with @ForApplication matches,
        // not a plain Context.
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", SearchedLocationKeeper.class, getClass().getClassLoader());
        sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", SearchedLocationKeeper.class, getClass().getClassLoader());
        persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", SearchedLocationKeeper.class, getClass().getClassLoader());
    }

    /**
     * Gets all dependencies for this binding.
     *
     * @param getBindings     dependencies related to injection methods
     * @param injectMembers   dependencies related to injected fields
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembers) {
        // All three are listed as field dependencies so the linker resolves them before injection.
        injectMembers.add(context);
        injectMembers.add(sessionManager);
        injectMembers.add(persistenceHelper);
    }

    /**
     * Instantiates a new instance and injects all parameters and fields.
     *
     * @return the newly created object
     */
    @Override
    public SearchedLocationKeeper get() {
        // Uses the no-arg constructor, then fills the fields. They stay null until injectMembers
        // returns.
        SearchedLocationKeeper result = new SearchedLocationKeeper();
        injectMembers(result);
        return result;
    }

    /**
     * Populates all fields with injected values.
     *
     * @param object object to inject fields into
     */
    @Override
    public void injectMembers(SearchedLocationKeeper object) {
        // Each get() returns a value according to that binding's own scope, so instances may be
        // shared or fresh.
        object.context = context.get();
        object.sessionManager = sessionManager.get();
        object.persistenceHelper = persistenceHelper.get();
    }
}
