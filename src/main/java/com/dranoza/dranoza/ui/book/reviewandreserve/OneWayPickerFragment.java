/*
 * Base for the one-way location pickers. It owns the child map fragment, the list of Mappable
 * results and the current selection, and requires the host activity to implement
 * OneWayPickerCallbacks. Subclasses supply the search position and decide what a card selection or
 * an info request does. ItemClickListener routes clicks to those two methods by reading the
 * OneWayResultAction stored in the clicked view's tag.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.locations.LocationSelected;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.ui.shared.LoadingIndicatorFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class OneWayPickerFragment extends LoadingIndicatorFragment<OneWayPickerFragment.OneWayPickerCallbacks> {

    interface OneWayPickerCallbacks extends LegacyMappingFragment.MappingFragmentListener {
        void onLocationInfoRequested(LocationDetails location);
        void onLocationSelected(LocationDetails details);
        void onNoResultsAvailable();
    }

    protected LegacyMappingFragment mapFragment;
    protected View oneWayResultView;

    protected List<Mappable> resultsList = new ArrayList<>();
    protected final View.OnClickListener itemClickListener = new ItemClickListener();
    private Mappable selection;
    protected boolean resultsReceivedPreviously;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assertArgumentsSet();
        GeoPosition position = getPosition();
        // A restored child map fragment is reused. A new one, built from the search position, is
        // added only when none exists, so recreation does not add a second map.
        mapFragment = (LegacyMappingFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = LegacyMappingFragment.newInstance(
                    new NamedLocation(position, "OneWaySearch", LocationSearchType.SEARCHED_ADDRESS),
                    true, (int) getActivity().getResources().getDimension(R.dimen.map_logo_offset));
            getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, before any callback is used, when the activity does not implement
        // OneWayPickerCallbacks.
        assertActivityImplements(OneWayPickerCallbacks.class);
        assertArgumentsSet();
    }

    protected abstract GeoPosition getPosition();

    protected void onLocationSelected(LocationSelected event) {
        String locationId = event.getLocationId();
        selectByLocation(locationId);
    }

    protected int getNumberOfResults() {
        return resultsList.size();
    }

    public void selectClosestResult() {
        selection = getFirst();
    }

    protected void selectByLocation(String id) {
        // Every entry is scanned, so with duplicate keys the last match wins. With no match,
        // selection ends up null.
        selection = null;
        for(Mappable mappable: resultsList) {
            if(mappable.getKey().equals(id)) {
                this.selection = mappable;
            }
        }
    }

    public Mappable getSelection() {
        return selection;
    }

    private Mappable getFirst() {
        // Throws IndexOutOfBoundsException when resultsList is empty, so selectClosestResult must
        // run only after results have arrived.
        return resultsList.get(0);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ow_map_results, container, false);
    }

    public abstract void onLocationSelected(LocationDetails location);
    public abstract void onLocationInfoSelected(LocationDetails locationDetails);

    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must be a OneWayResultAction, such as the one setDetails puts
            // on the info button. Its type chooses which subclass method receives the location.
            OneWayResultAction oneWayResultAction = (OneWayResultAction) v.getTag();
            switch (oneWayResultAction.type) {
                case SELECT_ADDRESS:
                    OneWayPickerFragment.this.onLocationSelected(oneWayResultAction.locationDetails);
                    break;
                case INFO_REQUEST:
                    OneWayPickerFragment.this.onLocationInfoSelected(oneWayResultAction.locationDetails);
                    break;

                default:
                    break;
            }
        }
    }
}
