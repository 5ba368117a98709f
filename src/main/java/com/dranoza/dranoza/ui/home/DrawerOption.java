/*
 * Pairs a drawer label with the Fragment class it opens. The fragment tag is the class's full
 * name, so two options with the same fragment class yield the same tag.
 */
package com.dranoza.dranoza.ui.home;

import android.support.v4.app.Fragment;

public class DrawerOption {
    private final Class<? extends Fragment> fragmentClass;
    private final String description;

    public DrawerOption(String fragmentDescription, Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        this.description = fragmentDescription;
    }

    protected Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    protected String getDescription() {
        return description;
    }

    protected String getFragmentTag() {
        return fragmentClass.getName();
    }
}
