/*
 * Dagger binding that constructs RegisterDeviceRequestFactory from the PackageInfoHelper binding.
 * attach requests it through the linker, getDependencies lists it as a constructor dependency, and
 * get passes its instance to the constructor.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegisterDeviceRequestFactory$$InjectAdapter extends Binding<RegisterDeviceRequestFactory> {
    private Binding<PackageInfoHelper> packageInfo;

    public RegisterDeviceRequestFactory$$InjectAdapter() {
        // The true flag makes this a singleton binding, in line with the class's Singleton
        // annotation.
        super("com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory", "members/com.dranoza.dranoza.helpers.RegisterDeviceRequestFactory", true, RegisterDeviceRequestFactory.class);
    }

    @Override public void attach(Linker linker) {
        packageInfo = (Binding<PackageInfoHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PackageInfoHelper", RegisterDeviceRequestFactory.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(packageInfo);
    }

    @Override public RegisterDeviceRequestFactory get() {
        return new RegisterDeviceRequestFactory(packageInfo.get());
    }
}
