/*
 * Drives the map search screen by holding the current SearchCriteria, deciding where to search
 * from, posting search and reverse-geocode requests on an Otto bus and updating the view and
 * toolbar from the replies. A location comes from the device position, from the first driver
 * address when location permission is refused, or from a map area the user picks; each becomes new
 * criteria through updateSearchCriteria, which decides whether a search is sent. onCreateView must
 * run before the other methods because it supplies the SearchView and toolbar they use. start
 * registers on the bus and stop unregisters, so result events are handled only between those
 * calls. Most outcomes are also reported to the Tracker.
 */
package com.dranoza.dranoza.ui.book;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.AccountSwitchedEvent;
import com.dranoza.dranoza.events.geo.GeocodeFailureResult;
import com.dranoza.dranoza.events.geo.GeocodeSuccessResult;
import com.dranoza.dranoza.events.geo.ReverseGeocodeRequest;
import com.dranoza.dranoza.events.search.SearchFailure;
import com.dranoza.dranoza.events.search.SearchRequest;
import com.dranoza.dranoza.events.search.SearchSuccess;
import com.dranoza.dranoza.events.search.SearchTrackingLocationType;
import com.dranoza.dranoza.events.search.SearchTrackingSource;
import com.dranoza.dranoza.events.search.SearchTrackingValuesKt;
import com.dranoza.dranoza.events.search.SearchTrackingVehicleFilterType;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.SearchBarFormatterKt;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.Model;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.UserAddress;
import com.dranoza.dranoza.model.VehicleFilter;
import com.dranoza.dranoza.model.VehicleType;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.DriverManager;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.shared.PermissionsHelperKt;
import com.dranoza.dranoza.shared.PermissionsState;
import com.dranoza.dranoza.shared.RequiresPermissions;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.search.SearchCriteria;
import com.dranoza.dranoza.ui.search.SearchCriteriaKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

public class SearchController implements RequiresPermissions, SearchToolbar.SearchToolbarListener {

    /**
     * Bundle key under which onSaveInstanceState stores the criteria and getSavedCriteria reads
     * them back.
     */
    static final String BUNDLE_SEARCH_CONTROLLER_STATE = "BUNDLE_SEARCH_CONTROLLER_STATE";

    public static final int BROWSE_BY_DAY_EXTRA_END_HOURS = 2;

    /**
     * Tolerance handed to LocationHelper.areNearWithinTolerance; its unit is whatever that helper
     * uses.
     */
    private static final int CLOSE_ENOUGH_TO_NOT_SEARCH_AGAIN = 25;

    /**
     * Starts as the shared null criteria object, and start and viewCreated test it by identity
     * (==) to learn whether real criteria exist yet, so an equal but different instance would not
     * count as empty.
     */
    SearchCriteria searchCriteria = SearchCriteriaKt.nullSearchCriteria();
    /**
     * Stays true until skipInitialSearch runs, so the feature-switch skip can happen at most once
     * per controller.
     */
    private boolean firstTimeIn = true;
    private SearchView searchView;
    private SearchToolbar toolbar;
    /**
     * Null until the first non-empty search success or filter update; isFloatingServiceAvailable
     * and getInitialServiceType need it set first.
     */
    private List<ServiceType> serviceTypesPresent;
    /**
     * Null until a service type is picked from the dropdown or the filter screen.
     */
    private ServiceType currentServiceType;
    /**
     * True while a search is in flight; the toolbar view state uses its inverse as the enabled
     * flag.
     */
    private boolean toolbarInteractionsDisabled;
    /**
     * Only the most recent request; geocode replies that don't match it are ignored, so a late
     * reply cannot rename a newer search location.
     */
    private ReverseGeocodeRequest reverseGeocodeRequest;

    private final Tracker tracker;
    private final AccountManager accountManager;
    private final Bus bus;
    private final TimeHelper timeHelper;
    private final SearchResultsInfoDialogViewController infoDialogViewController;
    private final SearchToolbar.SearchToolbarFactory searchToolbarFactory;
    private final LocationHelper locationHelper;
    private final DriverManager driverManager;
    private final FeatureSwitch featureSwitch;
    private final ResourceHelper resourceHelper;

    @Inject SearchController(Tracker tracker,
                             AccountManager accountManager,
                             Bus bus,
                             TimeHelper timeHelper,
                             SearchResultsInfoDialogViewController infoDialogViewController,
                             SearchToolbar.SearchToolbarFactory searchToolbarFactory,
                             LocationHelper locationHelper,
                             DriverManager driverManager,
                             FeatureSwitch featureSwitch,
                             ResourceHelper resourceHelper
    ) {
        this.tracker = tracker;
        this.accountManager = accountManager;
        this.bus = bus;
        this.timeHelper = timeHelper;
        this.infoDialogViewController = infoDialogViewController;
        this.searchToolbarFactory = searchToolbarFactory;
        this.locationHelper = locationHelper;
        this.driverManager = driverManager;
        this.featureSwitch = featureSwitch;
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void onShowSearchFilterActivitySelected(EventAttribute eventAttribute) {
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.TAPPED_MAP_SEARCH_BAR, eventAttribute);
        // The filter screen gets a copy of the criteria carrying the chosen service type, or
        // ROUND_TRIP when none has been chosen yet.
        searchView.showSearchFilterActivity(searchCriteria.copyWithType(
                currentServiceType != null ? currentServiceType : ServiceType.ROUND_TRIP)
        );
    }

    @Override
    public void permissionsRequestCompleted(int requestCode, PermissionsState permissionsState) {
        switch (permissionsState) {
            case ALL_GRANTED:
                searchView.acquireGeoPosition();
                searchView.enableMyLocationOnMapIfPermitted();
                tracker.track(Tracker.TrackingContext.SEARCH,
                        Tracker.TrackableAction.LOCATION_PERMISSION_REQUESTED,
                        getLocationPermissionRequestedAttributes(true));
                break;

            // Every state other than ALL_GRANTED falls back to the first driver address, so a
            // search still runs without location access.
            default:
                useFirstDriverAddressForSearch();
                tracker.track(Tracker.TrackingContext.SEARCH,
                        Tracker.TrackableAction.LOCATION_PERMISSION_REQUESTED,
                        getLocationPermissionRequestedAttributes(false));
                break;
        }
    }

    /**
     * Registers on the bus before any search so the result events reach this object's subscribers.
     * Only while the criteria are still the null instance (first start, nothing restored) does it
     * stamp the account id, mark a deep-link source and start locating; later starts keep the
     * existing criteria. The map's my-location layer is enabled on every start when permission is
     * held.
     */
    public void start(PermissionsState permissionsState) {
        bus.register(this);
        if (searchCriteria == SearchCriteriaKt.nullSearchCriteria()) {
            searchCriteria = searchCriteria.copyWithAccountId(accountManager.getSelectedAccountId());
            if (tracker.isFromSearchDeepLink()) {
                searchCriteria = searchCriteria.copyWithSearchSource(SearchTrackingSource.DEEP_LINK);
                // The flag is cleared so later searches are not also counted as coming from the
                // deep link.
                tracker.setFromSearchDeepLink(false);
            }
            obtainLocationThenPerformSearch(permissionsState);
        }
        if (permissionsState == PermissionsState.ALL_GRANTED) {
            searchView.enableMyLocationOnMapIfPermitted();
        }
    }

    public void pause() {
        // Returns the toolbar to idle so it is not left locked in the searching state.
        setToolbarInIdleState();
    }

    public void stop() {
        bus.unregister(this);
    }

    @Subscribe
    public void onGeocodeSuccessResult(GeocodeSuccessResult geocodeSuccessResult) {
        // Only the position and search type are kept; the name becomes the geocoded text, or the
        // default selected-location text when that is empty. No new search is posted because
        // updateSearchCriteria is not called.
        if (geocodeSuccessResult.matchesRequestLocation(reverseGeocodeRequest)) {
            String locationName = geocodeSuccessResult.getNamedLocation().getDisplayText();
            searchCriteria = copyCriteriaWithName(
                    TextHelper.isEmpty(locationName) ? defaultLocationName() : locationName);
            updateToolbar();
        }
    }

    @Subscribe
    public void onGeocodeFailureResult(GeocodeFailureResult geocodeFailureResult) {
        if (geocodeFailureResult.matchesRequestLocation(reverseGeocodeRequest)) {
            searchCriteria = copyCriteriaWithName(defaultLocationName());
            updateToolbar();
        }
    }

    @Subscribe
    public void onSearchFailure(SearchFailure event) {
        searchView.onSearchFailed(event);
        // Unlocks the toolbar so the user can search again after a failure.
        setToolbarInIdleState();
    }

    @Subscribe
    public void onSearchSuccess(SearchSuccess searchSuccess) {
        // An empty result leaves serviceTypesPresent at its previous value. Otherwise
        // updateForServiceTypes must run first because getInitialServiceType reads the field it
        // sets. No marker is drawn for current-location searches.
        if (searchSuccess.getLocations().isEmpty()) {
            searchView.onSearchSuccessWithoutResults(searchSuccess);
        } else {
            updateForServiceTypes(searchSuccess.getServiceTypes());
            searchView.onSearchSuccessWithResults(searchSuccess, getInitialServiceType());
            GeoPosition position = getLocationPosition();
            if (getLocationSearchType() != LocationSearchType.CURRENT_LOCATION) {
                searchView.showSearchLocationMarker(position);
            }
        }
        setToolbarInIdleState();
        // Tracking runs for both empty and non-empty results.
        trackSearchSucceeded(searchSuccess);
    }

    @Subscribe
    public void onAccountSwitched(AccountSwitchedEvent accountSwitchedEvent) {
        // Goes through updateSearchCriteria, so a new search is posted only if the account change
        // makes the criteria differ.
        updateSearchCriteria(searchCriteria.copyWithAccountId(accountManager.getSelectedAccountId()));
        searchView.onAccountSwitched();
    }

    public ServiceType getCurrentServiceType() {
        return currentServiceType;
    }

    public GeoPosition getSearchPosition() {
        return getLocationPosition();
    }

    public LocalDateTime getStartDateTime() {
        return getStart();
    }

    public LocalDateTime getEndDateTime() {
        return getEnd();
    }

    void onCreateView(SearchView searchView, Toolbar toolbar, Bundle savedInstanceState) {
        this.searchView = searchView;
        // Criteria are restored only when the bundle holds a non-null value under the key;
        // otherwise the null instance stays and start will locate and search.
        if (savedInstanceState != null && getSavedCriteria(savedInstanceState) != null) {
            searchCriteria = getSavedCriteria(savedInstanceState);
        }
        // The toolbar reports its interactions back to this controller as its listener.
        this.toolbar = searchToolbarFactory.createSearchToolbar(toolbar, this);
    }

    void viewCreated() {
        // After a restore the criteria are no longer the null instance, so the saved search runs
        // again; a fresh screen waits for start instead.
        if (searchCriteria != SearchCriteriaKt.nullSearchCriteria()) {
            postSearchRequest();
        }
    }

    void onSaveInstanceState(Bundle outState) {
        // Stored with putSerializable and read back with a cast, so SearchCriteria must be
        // Serializable.
        outState.putSerializable(BUNDLE_SEARCH_CONTROLLER_STATE, searchCriteria);
    }

    void onGeoPositionAcquired(GeoPosition position) {
        searchView.updateCameraPosition(position);
        // Type CURRENT_LOCATION means onSearchSuccess will not place a search-location marker for
        // this search.
        updateSearchCriteria(searchCriteria.copyWithLocation(
                new NamedLocation(
                        position,
                        resourceHelper.getString(R.string.search_current_location),
                        LocationSearchType.CURRENT_LOCATION
                )
        ));
    }

    void onGeoPositionTimeout() {
        // No search will follow a timeout, so the searching state is cleared here.
        setToolbarInIdleState();
        searchView.onNoSearchPosition();
    }

    void onSearchFilterUpdate(SearchCriteria criteria) {
        // The filter's chosen type becomes the only entry in serviceTypesPresent until the next
        // non-empty result, which may show the first-time floating notice.
        currentServiceType = criteria.getServiceType();
        updateForServiceTypes(Collections.singletonList(currentServiceType));
        updateSearchCriteria(criteria);
    }

    /**
     * Three outcomes: criteria judged substantially the same only refresh the bottom sheet;
     * criteria whose location is NULL_LOCATION are dropped and the old ones kept; anything else is
     * adopted and searched, except once on the first adoption when the feature switch asks to
     * skip.
     */
    void updateSearchCriteria(SearchCriteria newCriteria) {
        if (searchCriteriaAreSubstantiallySame(searchCriteria, newCriteria)) {
            searchView.setBottomSheetVisibility();
        } else if (newCriteria.getSearchLocation() != NamedLocation.NULL_LOCATION) {
            searchCriteria = newCriteria;
            if (shouldSkipInitialSearch()) {
                skipInitialSearch();
            } else {
                postSearchRequest();
            }
        }
    }

    /**
     * Changes only the view and tracking; no new search is posted.
     */
    void onServiceTypeSelection(ServiceType serviceType) {
        currentServiceType = serviceType;
        tracker.track(
                Tracker.TrackingContext.SEARCH,
                Tracker.TrackableAction.MAP_SERVICE_DROPDOWN_SELECTED,
                new EventAttribute("Service Type", serviceType.getTrackableName()));
        searchView.onServiceSelection(serviceType);
    }

    void onSearchThisAreaSelected(GeoPosition desiredPosition) {
        searchView.hideSearchThisAreaButton();
        NamedLocation newSearchLocation = new NamedLocation(
                desiredPosition,
                resourceHelper.getString(R.string.selected_location_default_text),
                LocationSearchType.MAP_MOVED
        );
        updateSearchCriteria(searchCriteria.copyWithLocation(newSearchLocation).copyWithSearchSource(SearchTrackingSource.SEARCH_THIS_AREA));
        // The reverse-geocode request reads its position from the criteria, so it must come after
        // the update.
        makeReverseGeocodeRequest();
    }

    boolean isFloatingServiceAvailable() {
        return isFloatingPresent(serviceTypesPresent);
    }

    boolean isBrowseByDay() {
        return searchCriteria.isBrowseByDay();
    }

    /**
     * True when newPosition lies within CLOSE_ENOUGH_TO_NOT_SEARCH_AGAIN of the current search
     * location, as judged by LocationHelper.
     */
    boolean isNewPositionCloseEnough(GeoPosition newPosition) {
        return locationHelper.areNearWithinTolerance(
                newPosition,
                searchCriteria.getSearchLocation().getPosition(),
                CLOSE_ENOUGH_TO_NOT_SEARCH_AGAIN
        );
    }

    private void postSearchRequest() {
        // The toolbar is locked first; onSearchSuccess or onSearchFailure unlocks it when the
        // result arrives.
        setToolbarInProgressState();
        performSearch();
    }

    private SearchCriteria getSavedCriteria(Bundle savedState) {
        return (SearchCriteria) savedState.getSerializable(BUNDLE_SEARCH_CONTROLLER_STATE);
    }

    private List<EventAttribute>  getLocationPermissionRequestedAttributes(boolean granted) {
        List<EventAttribute> eventAttributeList = new ArrayList<>();

        eventAttributeList.add(EventAttribute.Attribute.getSOURCE_SEARCH_SCREEN());

        if (granted) {
            eventAttributeList.add(EventAttribute.Attribute.getPERMISSION_GRANTED());
        } else {
            eventAttributeList.add(EventAttribute.Attribute.getPERMISSION_DENIED());
        }

        return eventAttributeList;
    }

    private boolean shouldSkipInitialSearch() {
        // Both conditions must hold; with the switch off, firstTimeIn stays true but has no
        // effect.
        return firstTimeIn && featureSwitch.skipInitialSearch();
    }

    private void skipInitialSearch() {
        searchView.showMessage("Developer mode: skipping initial search. Change in the Developer Options (zipshake)");
        // Clearing the flag makes the next criteria update search normally.
        firstTimeIn = false;
    }

    private boolean searchCriteriaAreSubstantiallySame(SearchCriteria oldCriteria, SearchCriteria newCriteria) {
        // All three checks must pass: equal criteria, equal locations and positions within the
        // tolerance.
        return oldCriteria.equals(newCriteria)
                && oldCriteria.getSearchLocation().equals(newCriteria.getSearchLocation())
                && locationHelper.areNearWithinTolerance(oldCriteria.getSearchLocation().getPosition(), newCriteria.getSearchLocation().getPosition(), CLOSE_ENOUGH_TO_NOT_SEARCH_AGAIN);
    }

    private void updateToolbar() {
        toolbar.updateView(getToolbarViewState());
    }

    private void performSearch() {
        // Built entirely from the current criteria; the model and vehicle-type fields are null
        // unless the search is round trip and a matching filter is active.
        SearchRequest searchRequest = new SearchRequest(
                getLocationPosition(),
                getStart(),
                getEnd(),
                searchCriteria.getAccountId(),
                getModel(getVehicleFilter()),
                isBrowseByDay(),
                searchCriteria.getSearchLocation().getDisplayText(),
                getVehicleType(getVehicleFilter()),
                searchCriteria.getServiceType(),
                searchCriteria.getSearchTrackingSource(),
                getSearchTrackingLocationType(),
                getSearchTrackingVehicleFilterType()
        );
        bus.post(searchRequest);
    }

    private void setToolbarInProgressState() {
        toolbarInteractionsDisabled = true;
        searchView.hideSearchThisAreaButton();
        searchView.showSearchingIndications();
        updateToolbar();
    }

    private void setToolbarInIdleState() {
        toolbarInteractionsDisabled = false;
        searchView.hideSearchingIndicator();
        updateToolbar();
    }

    private void makeReverseGeocodeRequest() {
        // Saved before posting so the geocode result handlers can match the reply to it.
        reverseGeocodeRequest = new ReverseGeocodeRequest(getLocationPosition());
        bus.post(reverseGeocodeRequest);
    }

    private void updateForServiceTypes(List<ServiceType> serviceTypesPresent) {
        this.serviceTypesPresent = serviceTypesPresent;
        // The first-time floating notice is checked only while the drawer is closed.
        if (searchView.isDrawerClosed()) {
            checkForFirstTimeServicesSeen(serviceTypesPresent);
        }
    }

    private void checkForFirstTimeServicesSeen(List<ServiceType> serviceTypesPresent) {
        if (isFloatingPresent(serviceTypesPresent)){
            if (infoDialogViewController.isFirstTimeSeenFloating()) {
                searchView.onFirstTimeFloatingSeen();
            }
        }
    }

    private ServiceType getInitialServiceType() {
        // ROUND_TRIP is preferred when present; otherwise the first listed type is used, so the
        // list must not be empty.
        if (isRoundTripPresent(serviceTypesPresent)) {
            return ServiceType.ROUND_TRIP;
        } else {
            return serviceTypesPresent.get(0);
        }
    }

    private Model getModel(VehicleFilter vehicleFilter) {
        // For example, a FLOATING search with a model filter gives null, because only round-trip
        // searches send a model.
        return isActiveModelFilter(vehicleFilter) ? (Model) vehicleFilter : null;
    }

    private VehicleType getVehicleType(VehicleFilter vehicleFilter) {
        return isActiveVehicleTypeFilter(vehicleFilter) ? (VehicleType) vehicleFilter : null;
    }

    private SearchTrackingLocationType getSearchTrackingLocationType() {
        return SearchTrackingValuesKt.trackingSearchLocationType(searchCriteria.getSearchLocation().getLocationSearchType());
    }

    private SearchTrackingVehicleFilterType getSearchTrackingVehicleFilterType() {
        // Only round-trip searches report a vehicle filter; every other service type reports NONE.
        return searchCriteria.isRoundTrip()
                ? SearchTrackingValuesKt.trackingVehicleFilterType(searchCriteria.getVehicleFilter())
                : SearchTrackingVehicleFilterType.NONE;
    }

    private boolean isActiveModelFilter(VehicleFilter vehicleFilter) {
        // A filter whose id is "ALL_VEHICLES_ID" counts as no restriction, so it never becomes an
        // active filter.
        return searchCriteria.getServiceType() == ServiceType.ROUND_TRIP &&
                vehicleFilter.getTypeOfFilter().isByModel() &&
                !vehicleFilter.getFilterId().equals("ALL_VEHICLES_ID");
    }
    private boolean isActiveVehicleTypeFilter(VehicleFilter vehicleFilter) {
        return searchCriteria.getServiceType() == ServiceType.ROUND_TRIP &&
                vehicleFilter.getTypeOfFilter().isByCarType() &&
                !vehicleFilter.getFilterId().equals("ALL_VEHICLES_ID");
    }

    /**
     * Sums the vehicles across locations: two locations holding 3 and 0 vehicles give 3, and an
     * empty list gives 0.
     */
    private int getNumberOfVehicles(List<Location> locations) {
        int vehicles = 0;
        for (Location location : locations) {
            vehicles += location.getVehicles().size();
        }
        return vehicles;
    }

    private boolean isRoundTripPresent(List<ServiceType> serviceTypesPresent) {
        return serviceTypesPresent.contains(ServiceType.ROUND_TRIP);
    }

    private boolean isFloatingPresent(List<ServiceType> serviceTypesPresent) {
        return serviceTypesPresent.contains(ServiceType.FLOATING);
    }

    private void trackSearchSucceeded(SearchSuccess searchSuccess) {
        Map<String, String> vehicles = new HashMap<>();
        // Values come from the request echoed in the result rather than from the current criteria,
        // so they describe the search that actually ran even if the criteria have changed since.
        SearchRequest searchRequest = searchSuccess.getSearchRequest();
        vehicles.put("Browse By Day", Boolean.toString(searchRequest.isFlexible()));
        vehicles.put("Total Locations Returned", Integer.toString(searchSuccess.getLocations().size()));
        vehicles.put("Total Vehicles Returned", Integer.toString(getNumberOfVehicles(searchSuccess.getLocations())));
        vehicles.put("Source", searchRequest.getTrackingSource().getTrackingString());
        vehicles.put("Location", searchRequest.getTrackingLocation().getTrackingString());
        vehicles.put("Service Type Filter", searchRequest.getServiceType().getTrackableName());
        vehicles.put("Vehicle Filter", searchRequest.getTrackingVehicleFilter().getTrackingString());

        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.SEARCHED_DRANOZA_ACTION, vehicles);
    }

    private SearchToolbarViewState getToolbarViewState() {
        return new SearchToolbarViewState(
                getSearchBarText(),
                !toolbarInteractionsDisabled
        );
    }

    private String getSearchBarText() {
        return SearchBarFormatterKt.getFormattedSearchBarText(searchCriteria, timeHelper, resourceHelper);
    }

    private void obtainLocationThenPerformSearch(PermissionsState permissionsState) {
        // ALL_GRANTED acquires a position; DENIED and NOT_REQUESTED ask for permission with
        // request code 1, answered in permissionsRequestCompleted; PERMANENTLY_DENIED goes
        // straight to the driver address; any other state starts nothing.
        switch (permissionsState) {
            case ALL_GRANTED:
                searchView.acquireGeoPosition();
                break;

            case DENIED:
            case NOT_REQUESTED:
                searchView.requestPermissions(this, 1, PermissionsHelperKt.locationPermissions());
                break;

            case PERMANENTLY_DENIED:
                useFirstDriverAddressForSearch();
                break;

            default:
                break;
        }
    }

    private void useFirstDriverAddressForSearch() {
        // Requires the driver to have at least one address, since its position and text are read
        // without a null check.
        UserAddress defaultAddress = driverManager.getFirstAddress();
        NamedLocation newSearchLocation = new NamedLocation(
                defaultAddress.getPosition(),
                defaultAddress.getDisplayText(),
                LocationSearchType.USER_ADDRESS
        );
        searchView.updateCameraPosition(defaultAddress.getPosition());
        updateSearchCriteria(searchCriteria.copyWithLocation(newSearchLocation));
    }

    private LocalDateTime getStart() {
        return searchCriteria.getStartTime();
    }

    private LocalDateTime getEnd() {
        return searchCriteria.getEndTime();
    }

    private VehicleFilter getVehicleFilter() {
        return searchCriteria.getVehicleFilter();
    }

    private GeoPosition getLocationPosition() {
        return searchCriteria.getSearchLocation().getPosition();
    }

    private LocationSearchType getLocationSearchType() {
        return searchCriteria.getSearchLocation().getLocationSearchType();
    }

    private SearchCriteria copyCriteriaWithName(String newName) {
        // Keeps the position and search type and replaces only the display name.
        return searchCriteria.copyWithLocation(new NamedLocation(
                searchCriteria.getSearchLocation().getPosition(),
                newName,
                searchCriteria.getSearchLocation().getLocationSearchType()));
    }

    private String defaultLocationName() {
        return resourceHelper.getString(R.string.selected_location_default_text);
    }
}
