/*
 * Dagger 1 binding for SoftKeyboardHelper, which uses field injection. get builds the object with
 * its no-argument constructor, then injectMembers sets its context field from the application
 * Context binding.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SoftKeyboardHelper$$InjectAdapter extends Binding<SoftKeyboardHelper> {
    private Binding<Context> context;

    public SoftKeyboardHelper$$InjectAdapter() {
        // The false flag means each get returns a new helper.
        super("com.dranoza.dranoza.helpers.SoftKeyboardHelper", "members/com.dranoza.dranoza.helpers.SoftKeyboardHelper", false, SoftKeyboardHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", SoftKeyboardHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The context goes in the members set, not the get set, because it is assigned to a field
        // after construction.
        injectMembersBindings.add(context);
    }

    @Override
    public SoftKeyboardHelper get() {
        SoftKeyboardHelper result = new SoftKeyboardHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SoftKeyboardHelper object) {
        object.context = context.get();
    }
}
