/*
 * Runs the drop-off search for a one-way trip. It posts a OneWayLocationsRequest for the search
 * position, account and pickup location, then handles the LocationsAvailable and LocationsFailure
 * events that answer it. Received locations are appended to resultsList and passed to the map
 * fragment. The first batch selects its first entry. A non-empty batch is kept in saved state, so
 * a recreated fragment replays it in onResume instead of searching again. Card clicks and map
 * selections both end in setDetails, and a card click also hands the location to the host.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.locations.LocationSelected;
import com.dranoza.dranoza.events.locations.LocationsAvailable;
import com.dranoza.dranoza.events.locations.LocationsFailure;
import com.dranoza.dranoza.events.locations.OneWayLocationsRequest;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;

import java.util.List;

public class OneWayDropOffLocationsFragment extends OneWayPickerFragment {

    private static final String BUNDLE_POSITION = "position";
    private static final String BUNDLE_PICKUP_LOCATION = "pickupLocation";
    private static final String BUNDLE_ACCOUNT_ID = "accountId";
    static final String BUNDLE_LOCATIONS_AVAILABLE = "locationsAvailable";

    private String accountId;
    private String pickupLocationId;

    @BindView(R.id.ow_result) FrameLayout owResult;
    private LocationViewHolder locationView;
    private LocationsAvailable locationsAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pickupLocationId = getArguments().getString(BUNDLE_PICKUP_LOCATION);
        accountId = getArguments().getString(BUNDLE_ACCOUNT_ID);

        // we want to do a request to api to get locations only when
        // it's used for the first time and not every time activity is created
        if(savedInstanceState != null) {
            // Only a non-empty batch is ever saved, so after an empty one this stays null and
            // onResume searches again.
            locationsAvailable = (LocationsAvailable) savedInstanceState.getSerializable(BUNDLE_LOCATIONS_AVAILABLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new request leaves the indicator showing until onLocationsAvailable or
        // onLocationsFailure hides it. A cached batch is replayed at once.
        if (locationsAvailable == null) {
            showLoadingIndicator();
            post(new OneWayLocationsRequest(getPosition(), accountId, pickupLocationId));
        } else {
            updateLocations(locationsAvailable);
            hideLoadingIndicator();
        }
    }

    public static OneWayDropOffLocationsFragment newInstance(GeoPosition position, String pickupLocationId, String accountId) {
        OneWayDropOffLocationsFragment fragment = new OneWayDropOffLocationsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(BUNDLE_POSITION, position);
        arguments.putString(BUNDLE_PICKUP_LOCATION, pickupLocationId);
        arguments.putString(BUNDLE_ACCOUNT_ID, accountId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected GeoPosition getPosition() {
        return (GeoPosition) getArguments().getSerializable(BUNDLE_POSITION);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.createContentView(inflater, container);
        ButterKnife.bind(this, rootView);

        // With attachToRoot true, inflate returns owResult itself, so oneWayResultView is the
        // container that setDetails makes visible.
        oneWayResultView = inflater.inflate(R.layout.item_one_way_location, owResult, true);
        locationView = new LocationViewHolder(oneWayResultView, itemClickListener);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(locationsNotEmpty()) {
            outState.putSerializable(BUNDLE_LOCATIONS_AVAILABLE, locationsAvailable);
        }
    }

    @Override
    public void onLocationSelected(LocationDetails location) {
        // The host sets its result and finishes on this call, and the card is filled afterwards.
        getHostActivity().onLocationSelected(location);
        setDetails(location);
    }

    @Override
    public void onLocationInfoSelected(LocationDetails locationDetails) {
        getHostActivity().onLocationInfoRequested(locationDetails);
    }

    @Subscribe
    public void onLocationSelected(LocationSelected event) {
        super.onLocationSelected(event);
        // selection is null when no result key matches the event's location id.
        LocationDetails details = (LocationDetails) getSelection();
        setDetails(details);
    }

    @Subscribe
    public void onLocationsAvailable(LocationsAvailable event) {
        // Only an empty first response ends the screen. Once results have arrived, an empty batch
        // goes through updateLocations, which adds nothing to resultsList. The action-bar
        // indicator shown by updatePosition is cleared in both branches.
        if (event.getLocations().isEmpty() && !resultsReceivedPreviously) {
            showMessage(getString(R.string.no_locations_search_results));
            getHostActivity().onNoResultsAvailable();
        } else {
            updateLocations(event);
            hideLoadingIndicator();
        }
        hideActionBarLoadingIndicator();
    }

    @Subscribe
    public void onLocationsFailure(LocationsFailure event) {
        showMessage(getString(GenericFailure.getGenericFailureMessageId()));
        hideLoadingIndicator();
        hideActionBarLoadingIndicator();
    }

    /**
     * Called by the activity when the map settles. Results arrive through onLocationsAvailable,
     * which hides the indicator shown here.
     */
    public void updatePosition(GeoPosition curPosition) {
        post(new OneWayLocationsRequest(curPosition, accountId, pickupLocationId));
        showActionBarLoadingIndicator();
    }

    String getPickupLocationId() {
        return pickupLocationId;
    }

    void setLocationsAvailable(LocationsAvailable locationsAvailable) {
        this.locationsAvailable = locationsAvailable;
    }

    private void setDetails(LocationDetails location) {
        locationView.setDetails(location, getPosition());
        oneWayResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends rather than replaces, so resultsList grows with every batch, including a replayed
     * cached one. Only the first batch selects index 0. resultsReceivedPreviously is not saved, so
     * after recreation the replayed batch selects again.
     */
    private void updateLocations(LocationsAvailable event) {
        this.locationsAvailable = event;
        List locations = locationsAvailable.getLocations();
        resultsList.addAll(locations);
        mapFragment.updateResults(locations);

        if (!resultsReceivedPreviously) {
            selectClosestResult();
            resultsReceivedPreviously = true;
        }
    }

    private boolean locationsNotEmpty() {
        return locationsAvailable != null && !locationsAvailable.getLocations().isEmpty();
    }
}
