package com.dranoza.dranoza.tracking;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AppsFlyerHelper}.
 * <p>
 * <p>Used internally to inject fields of type {@code AppsFlyerHelper} and
 * values that are instances of {@code AppsFlyerHelper}. Do not reference
 * this type directly.
 */
public final class AppsFlyerHelper$$InjectAdapter extends Binding<AppsFlyerHelper> {
    private Binding<Context> context;

    public AppsFlyerHelper$$InjectAdapter() {
        super("com.dranoza.dranoza.tracking.AppsFlyerHelper", "members/com.dranoza.dranoza.tracking.AppsFlyerHelper", true, AppsFlyerHelper.class);
    }

    @Override public void attach(Linker linker) {
        // The key must match the @ForApplication Context binding exactly, or no provider is found.
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", AppsFlyerHelper.class, getClass().getClassLoader());
    }

    /**
     * Declaring the context here lets the graph link it before get is called.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override public AppsFlyerHelper get() {
        // context stays null until attach runs, so get only works after linking.
        return new AppsFlyerHelper(context.get());
    }
}
