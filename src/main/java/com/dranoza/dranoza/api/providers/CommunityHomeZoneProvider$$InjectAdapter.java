/*
 * Dagger binding that builds CommunityHomeZoneProvider. The linker first calls attach to resolve
 * the Bus and the StatelessProvider members binding. get then constructs the provider with the Bus
 * and has the superclass binding fill its inherited injected members. The binding fields are null
 * until attach has run, so get and injectMembers depend on that order.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for CommunityHomeZoneProvider which allows Dagger constructor injection
 *
 */
public final class CommunityHomeZoneProvider$$InjectAdapter extends Binding<CommunityHomeZoneProvider> {
    private Binding<Bus> bus;
    private Binding<StatelessProvider> supertype;

    public CommunityHomeZoneProvider$$InjectAdapter() {
        // The first key is used to provide instances and the "members/" key to inject members. The
        // true flag marks the binding as a singleton, which matches the @Singleton on the class.
        super("com.dranoza.dranoza.api.providers.CommunityHomeZoneProvider", "members/com.dranoza.dranoza.api.providers.CommunityHomeZoneProvider", true, CommunityHomeZoneProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CommunityHomeZoneProvider.class, getClass().getClassLoader());
        // Requests the members injector of StatelessProvider, not a provider of it, because only
        // the inherited fields need filling on an object that already exists.
        supertype = (Binding<StatelessProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", CommunityHomeZoneProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CommunityHomeZoneProvider get() {
        // The constructor only receives the Bus, so injectMembers must run before the instance is
        // returned, or the inherited fields stay unset.
        CommunityHomeZoneProvider result = new CommunityHomeZoneProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CommunityHomeZoneProvider object) {
        supertype.injectMembers(object);
    }
}
