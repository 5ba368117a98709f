/*
 * Pages through vehicles one per page, showing each as a LocationDetailFragment with the location
 * that holds it, and tells a client the location id whenever the page changes. setData stores the
 * search values and calls filterLocationsByService. That method keeps only locations offering the
 * service type, maps each of their vehicles to its location in insertion order, and copies the
 * keys into vehiclesArray so one position indexes both structures. As a page-change listener, the
 * adapter tracks a swipe only when a drag caused the page change.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.tracking.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.LocalDateTime;

class SearchLocationPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Maps each vehicle to its location. LinkedHashMap keeps insertion order, so position i
     * matches in both vehiclesArray and values(). A vehicle equal to one already present keeps its
     * first position but takes the later location.
     */
    private final Map<Vehicle, NameableLocation> filteredLocationsToVehiclesMap = new LinkedHashMap<>();
    /**
     * Copy of the map's keys, rebuilt on every filter and null after clearData, when getItem,
     * vehicleAt and getLocation cannot index it.
     */
    private Vehicle[] vehiclesArray;
    private LocalDateTime searchStartTime;
    private LocalDateTime searchEndTime;
    private List<NameableLocation> locations = new ArrayList<>();
    private ServiceType serviceType;
    /**
     * True from the start of a drag until the pager goes idle, so onPageSelected can tell user
     * swipes from programmatic page changes.
     */
    private boolean isUserDragged;

    private final SearchLocationPagerAdapterClient client;
    private final Tracker tracker;

    SearchLocationPagerAdapter(FragmentManager fm, SearchLocationPagerAdapterClient client, Tracker tracker) {
        super(fm);
        this.client = client;
        this.tracker = tracker;
    }

    @Override
    public Fragment getItem(int position) {
        Vehicle vehicle = vehiclesArray[position];
        return LocationDetailFragment.newInstance(vehicle, filteredLocationsToVehiclesMap.get(vehicle),
                searchStartTime, searchEndTime, serviceType);
    }

    @Override
    public float getPageWidth(int position) {
        // Every page except the last takes 85% of the width, leaving 15% for the next page. The
        // last page fills the pager.
        if (isLast(position)) {
            return 1;
        } else {
            return 0.85f;
        }
    }

    @Override
    public int getCount() {
        return filteredLocationsToVehiclesMap.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports that no existing fragment keeps its position, so notifyDataSetChanged recreates
        // every page instead of showing stale ones.
        return POSITION_NONE;
    }

    @Override
    public void onPageSelected(int position) {
        if (isUserDragged) {
            tracker.track(
                    Tracker.TrackingContext.SEARCH,
                    Tracker.TrackableAction.CARD_SWIPED,
                    Collections.singletonMap("Vehicle ID", vehicleAt(position).getId())
            );
        }
        // The client is notified on every selection, whether the user dragged or not.
        client.onPageChanged(getLocationId(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The settling state leaves the flag unchanged, so a fling that settles on a new page
        // still counts as dragged.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isUserDragged = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            isUserDragged = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    private String getLocationId(int position) {
        return getLocation(position).getId();
    }

    private Location getLocation(int position) {
        return filteredLocationsToVehiclesMap.get(vehiclesArray[position]).getLocation();
    }

    public Vehicle vehicleAt(int position) {
        return vehiclesArray[position];
    }

    List<NameableLocation> getFilteredLocations() {
        return getLocationsFilteredByService();
    }

    void setData(ServiceType serviceType, List<NameableLocation> locations,
                 LocalDateTime searchStartTime, LocalDateTime searchEndTime) {
        // The list is stored by reference, and clearData later calls clear on this same list.
        this.locations = locations;
        this.searchStartTime = searchStartTime;
        this.searchEndTime = searchEndTime;
        this.serviceType = serviceType;
        filterLocationsByService(serviceType);
    }

    LocalDateTime getSearchStartTime() {
        return searchStartTime;
    }

    LocalDateTime getSearchEndTime() {
        return searchEndTime;
    }

    void clearData() {
        locations.clear();
        filteredLocationsToVehiclesMap.clear();
        vehiclesArray = null;
        searchStartTime = null;
        searchEndTime = null;
        notifyDataSetChanged();
    }

    /**
     * For example, location A whose vehicles v1 and v2 are included, plus location B lacking the
     * service type, gives the map {v1→A, v2→A}, vehiclesArray [v1, v2] and a count of 2.
     */
    void filterLocationsByService(ServiceType serviceType) {
        filteredLocationsToVehiclesMap.clear();
        this.serviceType = serviceType;
        for (NameableLocation nameableLocation : getLocationsFilteredByService()) {
            List<Vehicle> vehicles = nameableLocation.getLocation().getVehicles();
            for (Vehicle vehicle : vehicles) {
                filteredLocationsToVehiclesMap.put(vehicle, nameableLocation);
            }
        }
        vehiclesArray = filteredLocationsToVehiclesMap.keySet().toArray(new Vehicle[0]);
        notifyDataSetChanged();
    }

    int positionOf(String locationId) {
        // Scans the values in map order and returns the first position whose location id equals
        // locationId, which is that location's first vehicle. An unknown id gives 0.
        // values().toArray() is rebuilt on every iteration.
        for (int i = 0; i < filteredLocationsToVehiclesMap.size(); i++) {
            if (((NameableLocation) filteredLocationsToVehiclesMap.values().toArray()[i]).getLocation().getId()
                    .equals(locationId)) {
                return i;
            }
        }
        return 0;
    }

    interface SearchLocationPagerAdapterClient {
        void onPageChanged(String locationId);
    }

    boolean hasData() {
        // Checks the unfiltered list, so this is true even when no location offers the current
        // service type and getCount is 0.
        return !locations.isEmpty();
    }

    private boolean isLast(int pos) {
        return pos == getCount() - 1;
    }

    /**
     * Filters afresh on every call against the current serviceType field, which
     * filterLocationsByService sets before calling it.
     */
    private List<NameableLocation> getLocationsFilteredByService() {
        return StreamSupport.stream(locations)
                .filter(this::locationIncludesServiceType)
                .collect(Collectors.toList());
    }

    private boolean locationIncludesServiceType(NameableLocation nameableLocation) {
        return nameableLocation.getLocation().getServiceTypes().contains(serviceType);
    }
}
