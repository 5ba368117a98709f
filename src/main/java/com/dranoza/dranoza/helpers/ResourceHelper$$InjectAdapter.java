/*
 * Dagger binding that constructs ResourceHelper from the application Context and LogHelper
 * bindings. attach requests both through the linker by key, getDependencies lists them as
 * constructor dependencies, and get passes their instances to the constructor in that order.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ResourceHelper$$InjectAdapter extends Binding<ResourceHelper> {
    private Binding<Context> context;
    private Binding<LogHelper> logHelper;

    public ResourceHelper$$InjectAdapter() {
        // The true flag marks a singleton binding, so the graph keeps one ResourceHelper, as its
        // Singleton annotation asks.
        super("com.dranoza.dranoza.helpers.ResourceHelper", "members/com.dranoza.dranoza.helpers.ResourceHelper", true, ResourceHelper.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ResourceHelper.class, getClass().getClassLoader());
        logHelper = (Binding<LogHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LogHelper", ResourceHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(logHelper);
    }

    @Override public ResourceHelper get() {
        return new ResourceHelper(context.get(), logHelper.get());
    }
}
