/*
 * Supplies the singleton RideEndProvider to the Dagger 1 graph. attach requests the Bus and the
 * members binding of VehicleActionProvider, and getDependencies splits them into constructor and
 * members dependencies. get builds the provider with the Bus before the supertype binding injects
 * the inherited fields. attach must run first, or get and injectMembers would read null bindings.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RideEndProvider$$InjectAdapter extends Binding<RideEndProvider> {
    private Binding<Bus> bus;
    private Binding<VehicleActionProvider> supertype;

    public RideEndProvider$$InjectAdapter() {
        super("com.dranoza.dranoza.api.providers.RideEndProvider", "members/com.dranoza.dranoza.api.providers.RideEndProvider", true, RideEndProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")// No better way to match these generics
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", RideEndProvider.class, getClass().getClassLoader());
        supertype = (Binding<VehicleActionProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.VehicleActionProvider", RideEndProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RideEndProvider get() {
        RideEndProvider result = new RideEndProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RideEndProvider object) {
        // RideEndProvider declares no fields of its own, so member injection covers only the
        // parent class's fields.
        supertype.injectMembers(object);
    }

}
