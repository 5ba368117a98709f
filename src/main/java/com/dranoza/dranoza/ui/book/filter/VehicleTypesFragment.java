/*
 * Shows a selectable list of vehicle types, loaded asynchronously over an Otto event bus.
 * newInstance stores the search position and the preselected type id in the arguments, and
 * onCreateView binds the views and builds the adapter. Each onResume shows the spinner and posts a
 * VehicleTypesRequest. The two @Subscribe handlers then either fill the list, with an "all types"
 * entry put first, and scroll to the selected entry, or show a retry panel whose button requests
 * again. The host activity must implement VehicleFilterChooserListener, because the adapter
 * receives it through a cast.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.VehicleTypesRequest;
import com.dranoza.dranoza.events.VehicleTypesResponse;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ListUtilKt;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.VehicleType;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.book.VehicleFilterChooserListener;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VehicleTypesFragment extends BaseFragment {

    /**
     * Bundle key for the preselected type id; the search position uses the separate literal key
     * "SEARCH_POSITION_EXTRA".
     */
    private static final String VEHICLE_TYPE_ID = "VEHICLE_TYPE_ID";

    /**
     * Both helpers are passed into the adapter builder in initializeRecyclerView, so injection
     * must have happened before onCreateView.
     */
    @Inject ButterKnifeWrapper butterKnifeWrapper;
    @Inject ImageHelper imageHelper;
    VehicleTypesAdapter vehicleTypesAdapter;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.retry_container) LinearLayout retryContainer;
    @BindView(R.id.loading_indicator) ProgressBar loadingIndicator;

    /**
     * Passed to the adapter so it can mark the chosen row, and also used to find the row to scroll
     * to once data arrives.
     */
    private String selectedVehicleTypeId;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_types_models, container, false);
        ButterKnife.bind(this, view);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance; with no arguments this line throws.
        selectedVehicleTypeId = getArguments().getString(VEHICLE_TYPE_ID);
        initializeRecyclerView(inflater);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // A request goes out on every resume, so returning to the fragment reloads the list.
        requestData();
    }

    public static VehicleTypesFragment newInstance(GeoPosition position, String vehicleTypeId) {
        VehicleTypesFragment fragment = new VehicleTypesFragment();
        Bundle args = new Bundle();
        args.putSerializable("SEARCH_POSITION_EXTRA", position);
        args.putString(VEHICLE_TYPE_ID, vehicleTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe public void onVehicleTypesSuccess(VehicleTypesResponse.VehicleTypesSuccess success) {
        loadingIndicator.setVisibility(View.GONE);
        retryContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Copies the response list so that inserting at index 0 leaves the event's own list
        // unchanged.
        List<VehicleType> vehicleTypes = new ArrayList<>(success.getVehicleTypes());
        // The synthetic entry shifts every server type down by one: a response of [A, B] becomes
        // [ALL, A, B].
        vehicleTypes.add(0, createAllVehiclesTypes());
        vehicleTypesAdapter.setData(vehicleTypes);
        // The index is looked up in the list that already includes the prepended entry, so a
        // selected id matching B above gives position 2.
        int selectedIndex = getSelectedVehicleIndex(vehicleTypes, selectedVehicleTypeId);
        recyclerView.scrollToPosition(selectedIndex);
    }

    @Subscribe public void onVehicleTypesFailure(VehicleTypesResponse.VehicleTypesFailure failure) {
        // Only the visibility changes; the adapter keeps whatever data it held before.
        offerRetry();
    }

    @OnClick(R.id.retry_button) void onRetryButtonSelected() {
        // Hides the retry panel first so that requestData's spinner shows on its own.
        retryContainer.setVisibility(View.GONE);
        requestData();
    }

    void requestData() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // The reply is expected back through onVehicleTypesSuccess or onVehicleTypesFailure, not
        // through a return value.
        post(vehicleTypeRequest());
    }

    private int getSelectedVehicleIndex(List<VehicleType> vehicleTypes, String selectedVehicleTypeId) {
        return ListUtilKt.getFirstIndex(vehicleTypes, VehicleType::getId, selectedVehicleTypeId);
    }

    private VehicleType createAllVehiclesTypes() {
        String iconUri = ResourceHelper.getResourceUri(getContext(), R.drawable.all_cars);
        // Passing "ALL_VEHICLES_ID" as the vehicleTypeId to newInstance makes this first row the
        // selected one, at index 0.
        return new VehicleType("ALL_VEHICLES_ID", getString(R.string.all_types), iconUri);
    }

    private void initializeRecyclerView(LayoutInflater layoutInflater) {
        vehicleTypesAdapter = new VehicleTypesAdapter.Builder()
                .butterKnifeWrapper(butterKnifeWrapper)
                .imageHelper(imageHelper)
                .layoutInflater(layoutInflater)
                .typesChooserListener((VehicleFilterChooserListener) getActivity())
                .selectedVehicleTypeId(selectedVehicleTypeId)
                .build();
        recyclerView.setAdapter(vehicleTypesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void offerRetry() {
        recyclerView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    private VehicleTypesRequest vehicleTypeRequest() {
        // The key must match the literal used in newInstance; the cast yields null if no position
        // was stored there.
        return new VehicleTypesRequest((GeoPosition)getArguments().getSerializable("SEARCH_POSITION_EXTRA"));
    }
}
