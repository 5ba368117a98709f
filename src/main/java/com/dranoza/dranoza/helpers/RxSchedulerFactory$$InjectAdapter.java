/*
 * Dagger 1 binding that calls the no-argument constructor; the false flag means the graph does not
 * keep one shared instance.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;

public final class RxSchedulerFactory$$InjectAdapter extends Binding<RxSchedulerFactory> {
    public RxSchedulerFactory$$InjectAdapter() {
        super("com.dranoza.dranoza.helpers.RxSchedulerFactory", "members/com.dranoza.dranoza.helpers.RxSchedulerFactory", false, RxSchedulerFactory.class);
    }

    @Override
    public RxSchedulerFactory get() {
        RxSchedulerFactory result = new RxSchedulerFactory();
        return result;
    }
}
