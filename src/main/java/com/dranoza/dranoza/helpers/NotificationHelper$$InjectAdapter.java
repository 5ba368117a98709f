/*
 * Dagger binding that builds a NotificationHelper by constructor injection. attach resolves the
 * application Context key through the linker, getDependencies reports that binding so the graph
 * can check it, and get passes its value to the constructor.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationHelper$$InjectAdapter extends Binding<NotificationHelper> {
    private Binding<Context> context;

    public NotificationHelper$$InjectAdapter() {
        // The false flag leaves this binding unscoped, so each get call constructs a new helper.
        super("com.dranoza.dranoza.helpers.NotificationHelper", "members/com.dranoza.dranoza.helpers.NotificationHelper", false, NotificationHelper.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", NotificationHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override public NotificationHelper get() {
        return new NotificationHelper(context.get());
    }
}
