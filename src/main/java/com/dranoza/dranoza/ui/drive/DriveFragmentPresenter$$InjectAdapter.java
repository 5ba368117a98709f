/*
 * Lets a Dagger object graph build DriveFragmentPresenter through its constructor. attach asks the
 * Linker for one binding per constructor parameter, keyed by the type's fully qualified name.
 * getDependencies hands those same bindings to the graph so it can link and check them. get then
 * reads each binding and passes the values to the constructor. attach has to run before get,
 * because every binding field stays null until it does.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.CurrentTripHelper;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code DriveFragmentPresenter}.
 */
public final class DriveFragmentPresenter$$InjectAdapter extends Binding<DriveFragmentPresenter> {
    /**
     * Holds one binding per constructor parameter of the presenter. Each field is assigned only in
     * attach.
     */
    private Binding<VehicleActions> vehicleActions;
    private Binding<Bus> bus;
    private Binding<TimeHelper> timeHelper;
    private Binding<RxSchedulerFactory> schedulerFactory;
    private Binding<Tracker> tracker;
    private Binding<LocationHelper> locationHelper;
    private Binding<RegisterDeviceRequestFactory> registerDeviceRequestFactory;
    private Binding<CurrentTripHelper> currentTripHelper;
    private Binding<PermissionsHelper> permissionsHelper;
    private Binding<Context> context;

    public DriveFragmentPresenter$$InjectAdapter() {
        // The first key is used when the presenter is provided and the second for members
        // injection. The false flag marks the binding as not a singleton, so each get call builds
        // a fresh presenter.
        super("com.dranoza.dranoza.ui.drive.DriveFragmentPresenter", "members/com.dranoza.dranoza.ui.drive.DriveFragmentPresenter", false, DriveFragmentPresenter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        vehicleActions = (Binding<VehicleActions>) linker.requestBinding("com.dranoza.dranoza.ui.drive.VehicleActions", DriveFragmentPresenter.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DriveFragmentPresenter.class, getClass().getClassLoader());
        timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", DriveFragmentPresenter.class, getClass().getClassLoader());
        schedulerFactory = (Binding<RxSchedulerFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RxSchedulerFactory", DriveFragmentPresenter.class, getClass().getClassLoader());
        tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", DriveFragmentPresenter.class, getClass().getClassLoader());
        locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", DriveFragmentPresenter.class, getClass().getClassLoader());
        registerDeviceRequestFactory = (Binding<RegisterDeviceRequestFactory>) linker.requestBinding("com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory", DriveFragmentPresenter.class, getClass().getClassLoader());
        currentTripHelper = (Binding<CurrentTripHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.CurrentTripHelper", DriveFragmentPresenter.class, getClass().getClassLoader());
        permissionsHelper = (Binding<PermissionsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.PermissionsHelper", DriveFragmentPresenter.class, getClass().getClassLoader());
        // Unlike the other keys, this one carries the ForApplication qualifier prefix. It
        // therefore resolves only to a Context bound under that qualifier, not to a plain Context
        // binding.
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", DriveFragmentPresenter.class, getClass().getClassLoader());
    }

    /**
     * Adds the constructor dependencies to the injectables set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> memberInjectables) {
        // All ten bindings go into injectables and memberInjectables stays empty, because the
        // presenter receives everything through its constructor.
        injectables.add(vehicleActions);
        injectables.add(bus);
        injectables.add(timeHelper);
        injectables.add(schedulerFactory);
        injectables.add(tracker);
        injectables.add(locationHelper);
        injectables.add(registerDeviceRequestFactory);
        injectables.add(currentTripHelper);
        injectables.add(permissionsHelper);
        injectables.add(context);
    }

    /**
     * Returns a new instance constructed with its dependencies.
     */
    @Override
    public DriveFragmentPresenter get() {
        // The arguments must follow the constructor's parameter order. Each value is whatever the
        // linked binding returns at the moment of the call.
        return new DriveFragmentPresenter(vehicleActions.get(), bus.get(), timeHelper.get(), schedulerFactory.get(), tracker.get(), locationHelper.get(), registerDeviceRequestFactory.get(), currentTripHelper.get(), permissionsHelper.get(), context.get());
    }

}
