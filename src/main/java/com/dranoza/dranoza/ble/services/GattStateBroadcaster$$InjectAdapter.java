/*
 * Dependency-injection binding that builds GattStateBroadcaster. attach asks the linker for two
 * bindings: the application-qualified Context and BroadcastManagerHelper. getDependencies reports
 * both, and get calls each one to construct a new broadcaster, so attach must run before get.
 */
package com.dranoza.dranoza.ble.services;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<GattStateBroadcaster>} implementation which satisfies
 * dependencies of constructor-injected classes.
 */
public final class GattStateBroadcaster$$InjectAdapter extends Binding<GattStateBroadcaster> {
    private Binding<Context> context;
    private Binding<BroadcastManagerHelper> broadcastManagerHelper;

    public GattStateBroadcaster$$InjectAdapter() {
        super("com.dranoza.dranoza.ble.services.GattStateBroadcaster",
                "members/com.dranoza.dranoza.ble.services.GattStateBroadcaster", false,
                GattStateBroadcaster.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key is the ForApplication qualifier followed by the type name, and it must match the
        // key under which the application context is provided.
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context",
                GattStateBroadcaster.class, getClass().getClassLoader());
        broadcastManagerHelper = (Binding<BroadcastManagerHelper>) linker.requestBinding("com.dranoza.dranoza.ble.services.BroadcastManagerHelper",
                GattStateBroadcaster.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(broadcastManagerHelper);
    }

    @Override
    public GattStateBroadcaster get() {
        // Builds a new broadcaster on every call from whatever the two dependency bindings return.
        GattStateBroadcaster result = new GattStateBroadcaster(context.get(), broadcastManagerHelper.get());
        return result;
    }
}
