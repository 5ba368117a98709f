/*
 * Builds ReportProblemProvider instances for the Dagger 1 object graph. attach resolves the Bus
 * binding and the members binding of StatelessProvider. getDependencies reports the Bus as a
 * constructor dependency and the supertype as a members dependency. get constructs the provider
 * with the Bus and then runs injectMembers, which only delegates to the supertype because this
 * class declares no injected fields of its own. attach must run before get or injectMembers, or
 * both bindings are still null.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReportProblemProvider$$InjectAdapter extends Binding<ReportProblemProvider> {
    private Binding<Bus> bus;
    private Binding<StatelessProvider> supertype;

    public ReportProblemProvider$$InjectAdapter() {
        // The false flag leaves this binding unscoped, so each get call builds a new provider,
        // unlike the adapters for the reservation and ride-end providers.
        super("com.dranoza.dranoza.api.providers.ReportProblemProvider", "members/com.dranoza.dranoza.api.providers.ReportProblemProvider", false, ReportProblemProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")// No better way to match these generics
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ReportProblemProvider.class, getClass().getClassLoader());
        supertype = (Binding<StatelessProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", ReportProblemProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReportProblemProvider get() {
        ReportProblemProvider result = new ReportProblemProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReportProblemProvider object) {
        supertype.injectMembers(object);
    }

}
