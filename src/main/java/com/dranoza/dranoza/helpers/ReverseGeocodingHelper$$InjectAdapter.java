/*
 * Dagger 1 binding that builds ReverseGeocodingHelper through its injecting constructor. attach
 * looks up the three dependency bindings by key. getDependencies reports them to the graph, and
 * get reads each one to supply a constructor argument. So attach has to run before get.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class ReverseGeocodingHelper$$InjectAdapter extends Binding<ReverseGeocodingHelper> {
    private Binding<ReactiveLocationProvider> reactiveLocationProvider;
    private Binding<AddressHelper> addressHelper;
    private Binding<RxSchedulerFactory> schedulerFactory;

    public ReverseGeocodingHelper$$InjectAdapter() {
        // The true flag makes the graph keep one instance, matching the @Singleton on
        // ReverseGeocodingHelper.
        super("com.dranoza.dranoza.helpers.ReverseGeocodingHelper", "members/com.dranoza.dranoza.helpers.ReverseGeocodingHelper", true, ReverseGeocodingHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names; the requiredBy argument names
        // ReverseGeocodingHelper so that an unresolved binding is reported against it.
        reactiveLocationProvider = (Binding<ReactiveLocationProvider>) linker.requestBinding("pl.charmas.android.reactivelocation.ReactiveLocationProvider", ReverseGeocodingHelper.class, getClass().getClassLoader());
        addressHelper = (Binding<AddressHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AddressHelper", ReverseGeocodingHelper.class, getClass().getClassLoader());
        schedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", ReverseGeocodingHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(reactiveLocationProvider);
        getBindings.add(addressHelper);
        getBindings.add(schedulerFactory);
    }

    @Override
    public ReverseGeocodingHelper get() {
        // The argument order has to match the constructor: location provider, address helper,
        // scheduler factory.
        ReverseGeocodingHelper result = new ReverseGeocodingHelper(reactiveLocationProvider.get(), addressHelper.get(), schedulerFactory.get());
        return result;
    }
}
