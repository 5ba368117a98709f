/*
 * Supplies a two-tab pager. Tab 0 holds VehicleTypesFragment and tab 1 holds
 * VehicleModelsFragment, and both are built from the same search position and filter id. The tab
 * titles come from string resources.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.GeoPosition;

public class VehiclesViewPagerAdapter extends FragmentPagerAdapter {
    private static final int TABS = 2;

    private final Context context;
    final GeoPosition searchPosition;
    final String vehicleFilterId;

    VehiclesViewPagerAdapter(AppCompatActivity context, GeoPosition searchPosition, String vehicleFilterId) {
        // Pages are managed by the activity's support FragmentManager, which is why an
        // AppCompatActivity is required rather than a plain Context.
        super(context.getSupportFragmentManager());
        this.context = context;
        this.searchPosition = searchPosition;
        this.vehicleFilterId = vehicleFilterId;
    }

    @Override public Fragment getItem(int position) {
        // Any position other than 0 gives the models fragment; with getCount returning 2, the
        // positions are 0 and 1.
        return position == 0 ?
                VehicleTypesFragment.newInstance(searchPosition, vehicleFilterId) :
                VehicleModelsFragment.newInstance(searchPosition, vehicleFilterId);
    }

    @Override public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.car_types_title) : context.getString(R.string.car_models_title);
    }

    @Override public int getCount() {
        return TABS;
    }
}
