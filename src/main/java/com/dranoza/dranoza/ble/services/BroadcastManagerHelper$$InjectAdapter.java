/*
 * Dependency-injection binding that builds BroadcastManagerHelper through its no-argument
 * constructor; it requests no other bindings, so there is nothing to attach.
 */
package com.dranoza.dranoza.ble.services;

import dagger.internal.Binding;

/**
 * A {@code Binder<BroadcastManagerHelper>} implementation which satisfies
 * dependencies of constructor-injected classes.
 */
public final class BroadcastManagerHelper$$InjectAdapter
        extends Binding<BroadcastManagerHelper> {

    /**
     * Registers the provide key, the members key and false for the singleton flag.
     */
    public BroadcastManagerHelper$$InjectAdapter() {
        super("com.dranoza.dranoza.ble.services.BroadcastManagerHelper",
                "members/com.dranoza.dranoza.ble.services.BroadcastManagerHelper", false, BroadcastManagerHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BroadcastManagerHelper get() {
        // Each call constructs a fresh helper.
        BroadcastManagerHelper result = new BroadcastManagerHelper();
        return result;
    }
}
