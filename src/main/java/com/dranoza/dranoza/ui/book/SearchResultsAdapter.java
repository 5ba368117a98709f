/*
 * Flattens a list of locations into one RecyclerView list in which each location header is
 * followed by its vehicles that offer the wanted service type. setData builds the item list and
 * stores the times and service type used to bind vehicle rows. Each item's getType also serves as
 * the view type: onCreateViewHolder uses it to pick the layout and factory, and onBindViewHolder
 * uses it to pick the cast. Vehicle holders receive the selection listener when they are created,
 * so setVehicleSelectedListener must be called before the list lays out.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.LayoutInflaterFactory;
import com.dranoza.dranoza.widgets.RecycleAwareViewHolder;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflaterFactory layoutInflaterFactory;
    private final LocationViewHolderFactory locationViewHolderFactory;
    private final VehicleViewHolderFactory vehicleViewHolderFactory;
    private VehicleSelectedListener vehicleSelectedListener;

    private LocalDateTime searchStartTime;
    private LocalDateTime searchEndTime;
    private ServiceType wantedServiceType;
    /**
     * Null until setData is first called, and getItemCount and getItemViewType dereference it.
     */
    private List<SearchResultsAdapterItem> items;

    @Inject
    SearchResultsAdapter(LayoutInflaterFactory layoutInflaterFactory,
                         LocationViewHolderFactory locationViewHolderFactory,
                         VehicleViewHolderFactory vehicleViewHolderFactory) {
        this.layoutInflaterFactory = layoutInflaterFactory;
        this.locationViewHolderFactory = locationViewHolderFactory;
        this.vehicleViewHolderFactory = vehicleViewHolderFactory;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = layoutInflaterFactory.getLayoutInflater(parent.getContext());

        // Any view type other than VEHICLE_TYPE gets a location header layout.
        if (viewType == SearchResultsAdapterItem.VEHICLE_TYPE) {
            View view = inflater.inflate(R.layout.list_item_vehicle_card_view, parent, false);
            // Passes the listener held at creation time to the new holder.
            return vehicleViewHolderFactory.getVehicleViewHolder(view, vehicleSelectedListener);
        } else { // location type
            View view = inflater.inflate(R.layout.list_item_location_header, parent, false);
            return locationViewHolderFactory.getViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == SearchResultsAdapterItem.VEHICLE_TYPE) {
            // The cast relies on the vehicle factory returning a
            // SearchResultsVehicleListViewHolder for this view type.
            SearchResultsVehicleItem searchResultsVehicleItem = (SearchResultsVehicleItem) items.get(position);
            ((SearchResultsVehicleListViewHolder) holder).bind(
                    searchResultsVehicleItem.getVehicle(),
                    searchStartTime,
                    searchEndTime,
                    wantedServiceType
            );
        } else if (getItemViewType(position) == SearchResultsAdapterItem.LOCATION_TYPE) {
            SearchResultsLocationItem searchResultsLocationItem = (SearchResultsLocationItem) items.get(position);
            ((SearchResultsLocationViewHolder) holder).bind(
                    searchResultsLocationItem.getLocation(),
                    false
            );
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Every holder is cast to RecycleAwareViewHolder so its onRecycle runs when the
        // RecyclerView reuses it. A holder of another type would throw ClassCastException.
        RecycleAwareViewHolder recycleAwareViewHolder = (RecycleAwareViewHolder) holder;
        recycleAwareViewHolder.onRecycle();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    void setVehicleSelectedListener(VehicleSelectedListener listener) {
        this.vehicleSelectedListener = listener;
    }

    void setData(ServiceType wantedServiceType,
                 List<NameableLocation> locations,
                 LocalDateTime searchStartTime,
                 LocalDateTime searchEndTime) {
        this.wantedServiceType = wantedServiceType;
        // Each call replaces the old list with a new one. Headers are added even for locations
        // with no matching vehicles. For example, A holding v1 (service matches) and v2 (no
        // match), then B with no vehicles, gives [A, v1, B], so getItemCount is 3.
        this.items = new ArrayList<>();

        for (NameableLocation location: locations) {
            items.add(new SearchResultsLocationItem(location));

            items.addAll(StreamSupport.stream(location.getLocation().getVehicles())
                    .filter(vehicle -> vehicle.getServiceTypes().contains(wantedServiceType))
                    .map(SearchResultsVehicleItem::new)
                    .collect(Collectors.toList()));
        }

        this.searchStartTime = searchStartTime;
        this.searchEndTime = searchEndTime;

        // Rebinds everything, because the item list is rebuilt as a whole.
        notifyDataSetChanged();
    }

    /**
     * Items are non-static inner classes, so each one keeps a reference to the adapter. The two
     * constants are the RecyclerView view types returned by getType.
     */
    abstract class SearchResultsAdapterItem {
        static final int VEHICLE_TYPE = 2;
        static final int LOCATION_TYPE = 1;

        abstract int getType();
    }

    private class SearchResultsLocationItem extends SearchResultsAdapterItem {
        private NameableLocation location;
        SearchResultsLocationItem(NameableLocation location) { this.location = location; }
        public NameableLocation getLocation() { return location; }
        @Override int getType() { return LOCATION_TYPE; }
    }

    private class SearchResultsVehicleItem extends SearchResultsAdapterItem {
        private Vehicle vehicle;
        SearchResultsVehicleItem(Vehicle vehicle) { this.vehicle = vehicle; }
        public Vehicle getVehicle() { return vehicle; }
        @Override int getType() { return VEHICLE_TYPE; }
    }
}
