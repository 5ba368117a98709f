/*
 * A fragment pager whose page count is the length of the supplied layout array; each time the base
 * adapter asks for a page, getItem builds a new fragment from the layout at that index.
 */
package com.dranoza.dranoza.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranoza.dranoza.ui.shared.SimpleFragment;

/**
 * A simple pager adapter that represents one {@link SimpleFragment}
 * per layout resource, in sequence.
 */
public class SimpleFragmentPager extends FragmentStatePagerAdapter {

    private final int[] resourceLayouts;

    public SimpleFragmentPager(FragmentManager fm, int[] resourceLayouts) {
        super(fm);
        this.resourceLayouts = resourceLayouts;
    }

    @Override
    public int getCount() {
        return resourceLayouts.length;
    }

    @Override
    public Fragment getItem(int position) {
        return SimpleFragment.newInstance(resourceLayouts[position]);
    }
}
