/*
 * Supplies the singleton ReservationStartProvider to the Dagger 1 graph. attach requests the Bus
 * and the members binding of VehicleActionProvider. get constructs the provider with the Bus and
 * then lets that supertype binding inject whatever fields VehicleActionProvider declares, since
 * this class adds none of its own. attach has to run before get, or both bindings are still null.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReservationStartProvider$$InjectAdapter extends Binding<ReservationStartProvider> {
    private Binding<Bus> bus;
    private Binding<VehicleActionProvider> supertype;

    public ReservationStartProvider$$InjectAdapter() {
        super("com.dranoza.dranoza.api.providers.ReservationStartProvider", "members/com.dranoza.dranoza.api.providers.ReservationStartProvider", true, ReservationStartProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")// No better way to match these generics
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ReservationStartProvider.class, getClass().getClassLoader());
        // The supertype key uses the members/ prefix, so only field injection of the parent class
        // is requested, not a way to construct it.
        supertype = (Binding<VehicleActionProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.VehicleActionProvider", ReservationStartProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReservationStartProvider get() {
        ReservationStartProvider result = new ReservationStartProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReservationStartProvider object) {
        supertype.injectMembers(object);
    }

}
