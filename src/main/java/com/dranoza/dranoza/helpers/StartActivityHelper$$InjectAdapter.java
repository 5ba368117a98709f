/*
 * Dagger 1 binding that returns a new StartActivityHelper on each get; sharing the package lets it
 * call the package-private constructor.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;

public final class StartActivityHelper$$InjectAdapter extends Binding<StartActivityHelper> {
    public StartActivityHelper$$InjectAdapter() {
        super("com.dranoza.dranoza.helpers.StartActivityHelper", "members/com.dranoza.dranoza.helpers.StartActivityHelper", false, StartActivityHelper.class);
    }

    @Override
    public StartActivityHelper get() {
        StartActivityHelper result = new StartActivityHelper();
        return result;
    }
}
