/*
 * Dagger binding that constructs PackageInfoHelper with the application Context. attach looks up
 * the qualified Context key through the linker, getDependencies lists it as a constructor
 * dependency, and get passes its value to the constructor.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PackageInfoHelper$$InjectAdapter extends Binding<PackageInfoHelper> {
    private Binding<Context> context;

    public PackageInfoHelper$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the class's Singleton
        // annotation, so the graph keeps one instance.
        super("com.dranoza.dranoza.helpers.PackageInfoHelper", "members/com.dranoza.dranoza.helpers.PackageInfoHelper", true, PackageInfoHelper.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", PackageInfoHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override public PackageInfoHelper get() {
        return new PackageInfoHelper(context.get());
    }
}
