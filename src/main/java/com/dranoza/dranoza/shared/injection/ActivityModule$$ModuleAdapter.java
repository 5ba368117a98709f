/*
 * Registers ActivityModule's one provider with Dagger 1 at runtime. The constructor declares the
 * module's metadata: DialerHelper is its only injectable entry point, and it has no static
 * injections or includes. getBindings then adds one provides binding, keyed by a @ForActivity
 * Context, whose get calls back into the module instance it was given.
 */
package com.dranoza.dranoza.shared.injection;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
    private static final String[] INJECTS = {"members/com.dranoza.dranoza.helpers.DialerHelper"};
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public ActivityModule$$ModuleAdapter() {
        super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override public void getBindings(BindingsGroup map, ActivityModule module) {
        // The key text must match the one in the adapter constructor and in any request for a
        // @ForActivity Context, because Dagger finds bindings by this exact string.
        map.contributeProvidesBinding("@com.dranoza.dranoza.shared.annotations.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    }

    /**
     * A binding for {@link ActivityModule#provideActivityContext()}.
     * <ul>
     * <li>This binding does not require members injection.
     * <li>The provider method does not have parameters.
     * </ul>
     */
    public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ActivityModule module;

        public ProvideActivityContextProvidesAdapter(ActivityModule module) {
            // The true flag marks the binding singleton, matching @Singleton on
            // provideActivityContext, so the graph keeps the first Context it returns.
            super("@com.dranoza.dranoza.shared.annotations.ForActivity()/android.content.Context", true, "com.dranoza.dranoza.shared.injection.ActivityModule", "provideActivityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override public Context get() {
            return module.provideActivityContext();
        }
    }
}
