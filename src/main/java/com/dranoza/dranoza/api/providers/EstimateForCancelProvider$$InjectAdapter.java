/*
 * Dagger binding for the singleton EstimateForCancelProvider. attach gets the Bus binding and
 * StatelessProvider's members binding. get constructs the provider with the Bus and then injects
 * inherited fields through the superclass binding. Dagger must call attach before get or
 * injectMembers, since both use the fields it sets.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for EstimateForCancelProvider which allows Dagger constructor injection
 *
 */
public final class EstimateForCancelProvider$$InjectAdapter extends Binding<EstimateForCancelProvider> {
    private Binding<Bus> bus;
    private Binding<StatelessProvider> supertype;

    public EstimateForCancelProvider$$InjectAdapter() {
        // Passes the provide key, the members key and true for singleton behaviour, so the
        // provider is built once per graph.
        super("com.dranoza.dranoza.api.providers.EstimateForCancelProvider", "members/com.dranoza.dranoza.api.providers.EstimateForCancelProvider", true, EstimateForCancelProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EstimateForCancelProvider.class, getClass().getClassLoader());
        supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", EstimateForCancelProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EstimateForCancelProvider get() {
        EstimateForCancelProvider result = new EstimateForCancelProvider(bus.get());
        // Fields declared in StatelessProvider are filled here, after the constructor has run.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EstimateForCancelProvider object) {
        supertype.injectMembers(object);
    }
}
