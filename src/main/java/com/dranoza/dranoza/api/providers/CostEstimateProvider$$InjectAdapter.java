/*
 * Dagger binding that creates the singleton CostEstimateProvider. attach resolves the Bus and
 * StatelessProvider's members binding. getDependencies reports the Bus as a construction
 * dependency and the superclass binding as a member dependency. get constructs the provider and
 * then injects its inherited fields, which requires attach to have run first.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for CostEstimateProvider which allows Dagger constructor injection
 *
 */
public final class CostEstimateProvider$$InjectAdapter extends Binding<CostEstimateProvider> {
    private Binding<Bus> bus;
    private Binding<StatelessProvider> supertype;

    public CostEstimateProvider$$InjectAdapter() {
        // The true argument makes the linker keep a single instance, matching @Singleton on
        // CostEstimateProvider.
        super("com.dranoza.dranoza.api.providers.CostEstimateProvider", "members/com.dranoza.dranoza.api.providers.CostEstimateProvider", true, CostEstimateProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CostEstimateProvider.class, getClass().getClassLoader());
        supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", CostEstimateProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CostEstimateProvider get() {
        // Construction and member injection happen in this order, so inherited fields are not
        // available inside the provider's constructor.
        CostEstimateProvider result = new CostEstimateProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CostEstimateProvider object) {
        supertype.injectMembers(object);
    }
}
