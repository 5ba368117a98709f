/*
 * Dagger binding for DriverProvider. attach resolves the Bus and the members binding of
 * BaseCachingProvider. get calls the package-private constructor and then has the superclass
 * binding inject inherited fields. Unlike the other provider adapters here, this binding is not a
 * singleton, so each get builds a new instance.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for DriverProvider which allows Dagger constructor injection
 *
 */
public final class DriverProvider$$InjectAdapter extends Binding<DriverProvider> {
    private Binding<Bus> bus;
    private Binding<BaseCachingProvider> supertype;

    public DriverProvider$$InjectAdapter() {
        // false matches the missing @Singleton on DriverProvider. Each injection point gets its
        // own provider, and with it its own cache.
        super("com.dranoza.dranoza.api.providers.DriverProvider", "members/com.dranoza.dranoza.api.providers.DriverProvider", false, DriverProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DriverProvider.class, getClass().getClassLoader());
        supertype = (Binding<BaseCachingProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseCachingProvider", DriverProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DriverProvider get() {
        DriverProvider result = new DriverProvider(bus.get());
        // Inherited fields are set only after construction, so the constructor must not use them.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DriverProvider object) {
        supertype.injectMembers(object);
    }
}
