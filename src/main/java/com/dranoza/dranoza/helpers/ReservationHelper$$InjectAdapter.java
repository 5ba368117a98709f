/*
 * Dagger binding that constructs ReservationHelper from the TimeHelper and AppNavigationHelper
 * bindings. attach requests both through the linker by key, getDependencies reports them as
 * constructor dependencies, and get passes their instances to the constructor.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReservationHelper$$InjectAdapter extends Binding<ReservationHelper> {
    private Binding<TimeHelper> timeHelper;
    private Binding<AppNavigationHelper> appNavigationHelper;

    public ReservationHelper$$InjectAdapter() {
        // The false flag leaves the binding unscoped, so each get call makes a new helper and
        // calls get on both dependency bindings again.
        super("com.dranoza.dranoza.helpers.ReservationHelper", "members/com.dranoza.dranoza.helpers.ReservationHelper", false, ReservationHelper.class);
    }

    @Override public void attach(Linker linker) {
        timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", ReservationHelper.class, getClass().getClassLoader());
        appNavigationHelper = (Binding<AppNavigationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AppNavigationHelper", ReservationHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(timeHelper);
        getBindings.add(appNavigationHelper);
    }

    @Override public ReservationHelper get() {
        return new ReservationHelper(timeHelper.get(), appNavigationHelper.get());
    }
}
