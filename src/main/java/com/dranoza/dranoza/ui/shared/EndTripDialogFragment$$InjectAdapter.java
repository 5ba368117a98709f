package com.dranoza.dranoza.ui.shared;

import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link EndTripDialogFragment}'s member fields.
 */
public final class EndTripDialogFragment$$InjectAdapter extends Binding<EndTripDialogFragment> {

    /**
     * Resolved in attach() under Tracker's fully qualified name. That key must match the binding
     * that provides Tracker.
     */
    private Binding<Tracker> tracker;

    public EndTripDialogFragment$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, not a singleton, and the class
        // that requires it.
        super("com.dranoza.dranoza.ui.shared.EndTripDialogFragment", "members/com.dranoza.dranoza.ui.shared.EndTripDialogFragment", false, EndTripDialogFragment.class);
    }

    /**
     * Prepares bindings that are to be used for injections.
     *
     * @param linker binding factory provided by the runtime
     */
    @Override
    public void attach(Linker linker) {
        tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", EndTripDialogFragment.class, getClass().getClassLoader());
    }

    /**
     * Gets all dependencies for this binding.
     *
     * @param getBindings     dependencies related to injection methods
     * @param injectMembers   dependencies related to injected fields
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembers) {
        // Listed as a field dependency so the linker resolves tracker before injectMembers runs.
        injectMembers.add(tracker);
    }

    /**
     * Instantiates a new instance and injects all parameters and fields.
     *
     * @return the newly created object
     */
    @Override
    public EndTripDialogFragment get() {
        EndTripDialogFragment result = new EndTripDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Populates all fields with injected values.
     *
     * @param object object to inject fields into
     */
    @Override
    public void injectMembers(EndTripDialogFragment object) {
        // Each injection calls get(), so whether fragments share a Tracker depends on Tracker's
        // own binding.
        object.tracker = tracker.get();
    }
}
