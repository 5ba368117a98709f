/*
 * Screen where the user picks a vehicle filter, either by type or by model, from tabs in a
 * ViewPager. onCreate reads the current VehicleFilter and the search position from the launching
 * intent, passes them to VehiclesViewPagerAdapter and opens the tab matching the filter's kind.
 * The list fragments call back through VehicleFilterChooserListener, and the chosen filter goes
 * back to the caller as the activity result before the screen closes.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.TypeOfFilterForVehicles;
import com.dranoza.dranoza.model.VehicleFilter;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.VehicleFilterChooserListener;
import com.dranoza.dranoza.ui.shared.BaseActivity;

public class VehicleTypesAndModelsActivity extends BaseActivity implements VehicleFilterChooserListener {

    /**
     * Id of the "all models" entry that VehicleModelsFragment puts at the top of its list.
     */
    public static final String ALL_VEHICLES_ID = "ALL_VEHICLES_ID";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    VehiclesViewPagerAdapter vehiclesViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_types_and_models);
        initializeToolbar();
        // The intent must carry a VehicleFilter, because getFilterId below is called on it without
        // a check.
        VehicleFilter vehicleFilter = getVehicleFilter();
        GeoPosition position = getSearchPosition();

        vehiclesViewPagerAdapter = new VehiclesViewPagerAdapter(
                VehicleTypesAndModelsActivity.this,
                position,
                vehicleFilter.getFilterId());

        viewPager.setAdapter(vehiclesViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setCurrentTab(vehicleFilter);
    }

    @Override
    public void onVehicleFilterSelected(VehicleFilter vehicleFilter) {
        Intent intent = new Intent();
        intent.putExtra("VEHICLE_FILTER_EXTRA", vehicleFilter);
        // Returned under VEHICLE_FILTER_EXTRA with RESULT_OK; finish then delivers it to the
        // caller's onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void trackScreenView() {
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.VIEWED_VEHICLE_FILTER_SCREEN);
        super.trackScreenView();
    }

    @Override
    protected void onUpPressed() {
        tracker.track(Tracker.TrackingContext.SEARCH,
                Tracker.TrackableAction.TAPPED_UP_IN_SEARCH_INPUTS,
                EventAttribute.Attribute.getTAPPED_UP_FROM_VEHICLE_FILTER());
        super.onUpPressed();
    }

    private void setCurrentTab(VehicleFilter vehicleFilter) {
        // BY_MODEL opens tab 1, and any other filter type opens tab 0.
        int index = vehicleFilter.getTypeOfFilter() == TypeOfFilterForVehicles.BY_MODEL ? 1 : 0;
        viewPager.setCurrentItem(index);
    }

    private void initializeToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Guarded because getSupportActionBar can return null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private VehicleFilter getVehicleFilter() {
        // Yields null when the extra is missing.
        return (VehicleFilter) getIntent().getSerializableExtra("VEHICLE_FILTER_REQUEST_EXTRA");
    }

    private GeoPosition getSearchPosition() {
        return (GeoPosition) getIntent().getSerializableExtra("SEARCH_POSITION_EXTRA");
    }
}
