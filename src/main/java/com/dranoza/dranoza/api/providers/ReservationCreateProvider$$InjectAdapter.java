/*
 * Supplies the singleton ReservationCreateProvider to the Dagger 1 graph. attach resolves bindings
 * for the Bus, SearchHelper, LoggingHelper and the StatelessProvider members. get builds the
 * provider with the Bus, then fills its package-private searchHelper and loggingHelper fields
 * before the supertype injects its own members. Because these fields are set only after
 * construction, the provider's constructor cannot use either helper.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.SearchHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReservationCreateProvider$$InjectAdapter extends Binding<ReservationCreateProvider> {
    private Binding<Bus> bus;
    private Binding<SearchHelper> searchHelper;
    private Binding<LoggingHelper> loggingHelper;
    private Binding<StatelessProvider> supertype;

    public ReservationCreateProvider$$InjectAdapter() {
        // The true flag scopes this binding as a singleton, matching the Singleton annotation on
        // the class, so one provider instance is shared.
        super("com.dranoza.dranoza.api.providers.ReservationCreateProvider", "members/com.dranoza.dranoza.api.providers.ReservationCreateProvider", true, ReservationCreateProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")// No better way to match these generics
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ReservationCreateProvider.class, getClass().getClassLoader());
        searchHelper = (Binding<SearchHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.SearchHelper", ReservationCreateProvider.class, getClass().getClassLoader());
        loggingHelper = (Binding<LoggingHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", ReservationCreateProvider.class, getClass().getClassLoader());
        supertype = (Binding<StatelessProvider>)linker.requestBinding("members/com.dranoza.dranoza.api.providers.StatelessProvider", ReservationCreateProvider.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.bus);
        // The helpers go in the members set rather than the get set because they reach the object
        // through field assignment, not through the constructor.
        injectMembersBindings.add(searchHelper);
        injectMembersBindings.add(loggingHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReservationCreateProvider get() {
        ReservationCreateProvider result = new ReservationCreateProvider(bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReservationCreateProvider object) {
        object.searchHelper = searchHelper.get();
        object.loggingHelper = loggingHelper.get();
        supertype.injectMembers(object);
    }

}
