/*
 * Dagger binding for the singleton CurrentTripProvider. attach requests the Bus and the members
 * binding of BaseProvider, its direct superclass. get builds the provider from the Bus and then
 * lets the BaseProvider binding inject inherited fields. attach must run before get, because both
 * binding fields start null.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for CurrentTripProvider which allows Dagger constructor injection
 *
 */
public final class CurrentTripProvider$$InjectAdapter extends Binding<CurrentTripProvider> {
    private Binding<Bus> bus;
    private Binding<BaseProvider> supertype;

    public CurrentTripProvider$$InjectAdapter() {
        super("com.dranoza.dranoza.api.providers.CurrentTripProvider", "members/com.dranoza.dranoza.api.providers.CurrentTripProvider", true, CurrentTripProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CurrentTripProvider.class, getClass().getClassLoader());
        // The "members/" key fetches the superclass's field injector. The false/true flags say the
        // superclass need not declare injections itself and that the lookup comes from library
        // code.
        supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.dranoza.dranoza.api.providers.BaseProvider", CurrentTripProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CurrentTripProvider get() {
        // The package-private constructor can be called here because this adapter sits in the same
        // package.
        CurrentTripProvider result = new CurrentTripProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CurrentTripProvider object) {
        supertype.injectMembers(object);
    }
}
