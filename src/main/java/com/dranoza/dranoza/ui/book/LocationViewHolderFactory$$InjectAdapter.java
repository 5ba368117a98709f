/*
 * Dagger 1 binding that creates LocationViewHolderFactory through its constructor. attach asks the
 * Linker for the four collaborator bindings, and getDependencies reports them so the graph can
 * link them first. get then calls each binding and passes the results to the constructor. attach
 * must run before get, because the binding fields stay null until then.
 */
package com.dranoza.dranoza.ui.book;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<LocationViewHolderFactory>} implementation which satisfies dependencies of
 * instances of that type.
 */
public final class LocationViewHolderFactory$$InjectAdapter extends Binding<LocationViewHolderFactory> {
    private Binding<Bus> bus;
    private Binding<ButterKnifeWrapper> butterKnifeWrapper;
    private Binding<ResourceHelper> resourceHelper;
    private Binding<TimeHelper> timeHelper;


    public LocationViewHolderFactory$$InjectAdapter() {
        // The two keys name the class for provision and for members injection, true marks the
        // binding as a singleton to match the class's @Singleton, and the class is the requester
        // named in linking errors.
        super("com.dranoza.dranoza.ui.book.LocationViewHolderFactory", "members/com.dranoza.dranoza.ui.book.LocationViewHolderFactory", true, LocationViewHolderFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names LocationViewHolderFactory as the requester and uses this adapter's
        // class loader to find the dependency's own binding.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LocationViewHolderFactory.class, getClass().getClassLoader());
        butterKnifeWrapper = (Binding<ButterKnifeWrapper>) linker.requestBinding("com.dranoza.dranoza.shared.ButterKnifeWrapper", LocationViewHolderFactory.class, getClass().getClassLoader());
        resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", LocationViewHolderFactory.class, getClass().getClassLoader());
        timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", LocationViewHolderFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only constructor dependencies are listed; injectMembersBindings stays empty because the
        // factory receives everything through its constructor.
        getBindings.add(bus);
        getBindings.add(butterKnifeWrapper);
        getBindings.add(resourceHelper);
        getBindings.add(timeHelper);
    }

    @Override
    public LocationViewHolderFactory get() {
        return new LocationViewHolderFactory(bus.get(), butterKnifeWrapper.get(), resourceHelper.get(), timeHelper.get());
    }

}
