/*
 * Shows car search results as markers on a Google map, with a swipeable card pager in a bottom
 * sheet. SearchController drives each search and reports back through the SearchView methods such
 * as onSearchSuccessWithResults and onSearchFailed. onCreate requests the map asynchronously,
 * onCreateView binds the views and builds the sheet and pager, and onMapReady installs the map
 * listeners and centers the camera. Marker selections arrive as Otto events and move the pager and
 * camera, while page swipes come back through onPageChanged to select the matching marker, so map
 * and cards stay in step. The cameraUpdated flag gates camera moves, and home-zone polygons are
 * drawn only for the FLOATING service type.
 */
package com.dranoza.dranoza.ui.book;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.locations.LocationDeselected;
import com.dranoza.dranoza.events.locations.LocationSelected;
import com.dranoza.dranoza.events.search.CommunityHomeZoneEvent;
import com.dranoza.dranoza.events.search.CommunityHomezoneRequest;
import com.dranoza.dranoza.events.search.SearchFailure;
import com.dranoza.dranoza.events.search.SearchRequest;
import com.dranoza.dranoza.events.search.SearchSuccess;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.HomeZoneHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.OptimizelyHelper;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.SearchResultsMapHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.helpers.ViewHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.map.ServiceMappable;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.HomeZone;
import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.PermissionsHelperKt;
import com.dranoza.dranoza.shared.PermissionsState;
import com.dranoza.dranoza.shared.PromptsUserForPermissions;
import com.dranoza.dranoza.shared.RequiresPermissions;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.android.DranozaBottomSheetBehavior;
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails;
import com.dranoza.dranoza.ui.drive.dialogs.NoResultsDialog;
import com.dranoza.dranoza.ui.search.FlexInfoDialog;
import com.dranoza.dranoza.ui.search.SearchCriteria;
import com.dranoza.dranoza.ui.shared.BaseActivity;
import com.dranoza.dranoza.ui.shared.location.LocationBaseFragment;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.LocalDateTime;

/**
 * Implements the map callbacks, the pager client, the vehicle card listener, the SearchView
 * contract the controller calls, and two dialog listeners, so every UI event of the search screen
 * goes through this one object.
 */
public class SearchResultsFragment extends LocationBaseFragment<SearchResultsFragment.SearchListener> implements
        GoogleMap.OnMapClickListener, OnMapReadyCallback, LocationDetailFragment.VehicleSelectionListener,
        SearchLocationPagerAdapter.SearchLocationPagerAdapterClient, SearchView, FlexInfoDialog.FlexDialogListener,
        ServiceDialogListener {

    /**
     * Given in dp; onMapReady converts it to pixels before applying it as the map's top padding.
     */
    private static final int MAP_TOP_PADDING = 53;
    /**
     * Bundle key under which onSaveInstanceState stores whether the list button was enabled;
     * overlayButtonsWereEnabled reads it back.
     */
    private static final String BUNDLE_OVERLAY_BUTTON_STATE = "OVERLAY_BUTTON_STATE";
    /**
     * Shared by showNoResultsDialog and dismissNoResultsDialog, so an earlier dialog can be found
     * by tag and dismissed before a new one is shown.
     */
    private static final String NO_RESULTS_DIALOG_TAG = "NO_RESULTS_DIALOG_TAG";

    @Inject public SearchController searchController;
    @Inject MapLocationsManager mapLocationsManager;
    @Inject MapHelper mapHelper;
    @Inject AccountManager accountManager;
    @Inject AppNavigationHelper appNavigationHelper;
    @Inject Provider<ParkingRulesWidget> parkingRulesWidgetProvider;
    @Inject ReservationHelper reservationHelper;
    @Inject PersistenceHelper persistenceHelper;
    @Inject HomeZoneHelper homeZoneHelper;
    @Inject FeatureSwitch featureSwitch;
    @Inject SessionManager sessionManager;
    @Inject SearchHelper searchHelper;
    @Inject PermissionsHelper permissionsHelper;
    @Inject SearchResultsMapHelper searchResultsMapHelper;
    @Inject OptimizelyHelper optimizelyHelper;

    @BindView(R.id.bottom_sheet) FrameLayout bottomSheet;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.list_button) Button listViewButton;
    @BindView(R.id.serviceSelectorButton) ImageButton serviceSelectorButton;
    @BindView(R.id.locateMeButton) ImageButton locateMeButton;
    @BindView(R.id.map) FrameLayout mapContainer;

    DranozaBottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    /**
     * Stays null until onMapReady. setMyLocationEnabled, updateCameraPosition, updateHomeZone and
     * setSearchAreaButtonVisibility check for null, but locateMe and
     * calculateCurrentCameraPosition use the map directly and need it to be ready.
     */
    GoogleMap map;
    ProgressBar searchingIndicator;
    FlexInfoDialog flexDialog;
    /**
     * Saved by saveLastSelectedMarker so that restoreLastSelectedMarker can reselect it.
     * updateMapMarkers clears it because the old marker is gone once the markers are rebuilt.
     */
    private Marker lastSelectedMarker;
    private Marker searchLocationMarker;

    /**
     * Set when the locate-me button was asked for before the location was known well enough;
     * onPositionUpdated then tries again to show it.
     */
    private boolean locateMeButtonWanted;

    // set once the camera has been moved to the search position; cleared to
    // allow the next camera update to go through.
    private boolean cameraUpdated;

    // the cached flag states that the camera has moved as a result of user
    // gesture.
    boolean cameraMoveIsAGesture;
    /**
     * Search position of the last home-zone response that was accepted. needHomeZoneForPosition
     * compares against it, so a zone is not requested twice for the same position.
     */
    private GeoPosition lastHomeZoneRequestPosition;

    // cached fragment view related instance variables
    View searchThisAreaButton;
    /**
     * Saved by suspendSearchThisAreaButton in onPause and reapplied in onResume. It stays null
     * until the first pause, so on the first resume the button is left as it is.
     */
    Integer searchThisAreaButtonVisibility;
    View.OnClickListener searchThisAreaButtonClickListener;
    GoogleMap.OnCameraIdleListener onCameraIdleListener;
    GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener;
    /**
     * Created in setupViewPager during onCreateView. setBottomSheetVisibility, onServiceSelection
     * and the search callbacks call it without a null check.
     */
    SearchLocationPagerAdapter searchLocationPagerAdapter;

    // sheet behavior attributes
    final DranozaBottomSheetBehavior.BottomSheetCallback searchBottomSheetListener =
            new SearchBottomSheetListener(this);

    /**
     * Starts as ROUND_TRIP and is replaced by the type the controller or the user chooses. It
     * decides which markers are selected, whether home-zone polygons show, and what goes into
     * reservation and list-screen data.
     */
    ServiceType currentServiceType = ServiceType.ROUND_TRIP;
    private Collection<Polygon> homeZonePolygons = new ArrayList<>();
    /**
     * Reset to the empty zone by any home-zone event other than a success, so a failed request
     * leaves no zone from an earlier position to redraw.
     */
    private HomeZone homeZone = HomeZone.EMPTY_HOMEZONE;
    /**
     * Search results wrapped in the order the search returned them; createSearchSelectionDetails
     * uses a location's index in this list as its result index.
     */
    private List<NameableLocation> nameableLocations = new ArrayList<>();
    /**
     * Overwritten in onCreateView from the feature switch for the current user. When false, cards
     * open only on a user's own pin tap and not on automatic marker selection.
     */
    private boolean showCardsImmediately = true;

    /**
     * The host type that LocationBaseFragment is parameterized with, so getHostActivity returns it
     * and the header calls in onResume and onStop reach the host.
     */
    public interface SearchListener {

        boolean isDrawerClosed();

        void showSearchScreenHeader();

        void hideSearchScreenHeader();
    }

    /**
     * Left empty, so this screen adds nothing at this hook; when location services are off,
     * getLocation opens the enable-locations dialog instead.
     */
    @Override protected void optionallyShowEnableLocationServicesMessage() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map fragment is created and its async load requested before it is added; the map
        // only arrives later in onMapReady, so all map work waits for that callback.
        SupportMapFragment map = SupportMapFragment.newInstance();
        map.getMapAsync(this);

        // replace rather than add keeps a single map fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.map, map).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller starts with the current location permission state read through
        // permissionsHelper.
        searchController.start(permissionsState());
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        ButterKnife.bind(this, view);
        // The toolbar belongs to the host activity and the loading indicator is looked up in the
        // toolbar's parent view, so the host layout must contain both.
        Toolbar toolbar = getActivity().findViewById(com.zc.avancar.R.id.home_toolbar);
        searchingIndicator = ((View)toolbar.getParent())
                .findViewById(R.id.linear_loading_indicator);
        searchController.onCreateView(this, toolbar, savedInstanceState);

        // A fresh start has no bundle, so the overlay buttons start disabled until a search
        // succeeds; after recreation they return to their saved state.
        if (overlayButtonsWereEnabled(savedInstanceState)) {
            enableOverlayButtons();
        } else {
            disableOverlayButtons();
        }

        // Read here rather than in a field initializer because injected fields are still null
        // during construction; the value must be set before the sheet and pager react to
        // selections.
        showCardsImmediately = featureSwitch.shouldShowSearchResultCardsImmediately(sessionManager.getUserId());

        bottomSheetBehavior = DranozaBottomSheetBehavior.from(bottomSheet, true);
        bottomSheetBehavior.setBottomSheetCallback(searchBottomSheetListener);

        // cards shouldn't show at the start of the search
        hideBottomSheet();
        // The sheet is hidden before the pager exists, so the sheet stays closed until a selection
        // or onResume opens it.
        setupViewPager();

        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Shows the header, restores the search-this-area visibility saved in onPause, and reopens
        // the sheet when results exist and cards show immediately.
        getHostActivity().showSearchScreenHeader();
        setSearchThisAreaButtonVisibility();
        setBottomSheetVisibility();
    }

    @Override public void onPause() {
        // Dialogs are dismissed and the search-this-area button is hidden, with its visibility
        // saved, before the controller pauses; onResume reverses the button part.
        dismissFlexDialog();
        dismissEnableLocationsDialog();
        dismissNoResultsDialog();
        suspendSearchThisAreaButton();
        searchController.pause();
        super.onPause();
    }

    @Override public void onStop() {
        // The header and sheet are hidden and the controller stopped before super.onStop; onStart
        // restarts the controller with a fresh permission state.
        getHostActivity().hideSearchScreenHeader();
        hideBottomSheet();
        searchController.stop();
        super.onStop();
    }

    @Override public void onDestroy() {
        // Removes home-zone polygons and detaches the sheet callback, which was built holding a
        // reference to this fragment.
        removeHomeZoneFromMap();
        bottomSheetBehavior.setBottomSheetCallback(null);
        super.onDestroy();
    }

    @Override public void acquireGeoPosition() {
        getLocation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSearchThisAreaButton();
        searchController.viewCreated();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        searchController.onSaveInstanceState(outState);
        // Stores the list button's enabled state as the overlay flag; enableOverlayButtons and
        // disableOverlayButtons always switch both buttons together, so one button stands for
        // both.
        outState.putBoolean(BUNDLE_OVERLAY_BUTTON_STATE, listViewButton.isEnabled());
    }

    /**
     * Null positions are ignored. A real position goes to the controller, and a locate-me button
     * deferred by showLocateMeButton gets another try now that a position exists.
     */
    @Override public void onPositionUpdated(GeoPosition geoPosition) {
        if (geoPosition != null) {
            searchController.onGeoPositionAcquired(geoPosition);
            if(locateMeButtonWanted){
                showLocateMeButton(true);
            }
        }
    }

    @Override
    public void onLocationTimeout() {
        searchController.onGeoPositionTimeout();
    }

    @Override public void onMapClick(LatLng latLng) { }

    /**
     * The padding, my-location layer, and marker and click listeners come first, then the camera
     * listeners, and the camera move comes last, so that move's start and idle events already
     * reach the listeners.
     */
    @Override public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setIndoorEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        mapHelper.setTopPadding(map, ViewHelper.convertDpToPixels(MAP_TOP_PADDING, getContext()));

        enableMyLocationOnMapIfPermitted();

        map.setOnMarkerClickListener(mapLocationsManager);
        map.setOnMapClickListener(this);

        addCameraMoveListenersToMap();

        updateCameraPosition(searchController.getSearchPosition());
    }

    @Override
    public void enableMyLocationOnMapIfPermitted() {
        // The map's my-location layer and the locate-me button follow the same permission check,
        // so they are switched on or off together.
        boolean locationAccessGranted = permissionsHelper.granted(getContext(),
                PermissionsHelperKt.locationPermissions());

        setMyLocationEnabled(locationAccessGranted);
        showLocateMeButton(locationAccessGranted);
    }

    @Override public void showSearchFilterActivity(SearchCriteria criteria) {
        ((BaseActivity)getActivity()).appNavigationHelper.goToSearchFilter(getActivity(), criteria);
    }

    @Override
    public void getLocation() {
        // With location services off no position is requested; the enable-locations dialog is
        // shown and the searching indicator is left untouched.
        if (locationHelper.activeLocationServicesEnabled()) {
            showSearchingIndications();
            super.getLocation();
        } else {
            locationServicesNotAvailable();
        }
    }

    @Override public void onPageChanged(String locationId) {
        // A swipe selects the matching marker and recenters with the zoom reset. The
        // alreadySelected check keeps a selection that started on the map, and moved the pager,
        // from being selected and animated a second time.
        searchResultsMapHelper.getMarker(currentServiceType, locationId, mapLocationsManager)
                .ifPresent((marker) -> {
                    if (!mapLocationsManager.alreadySelected(marker)) {
                        mapLocationsManager.selectMarker(marker);
                        animateMapCameraToMarkerResetZoom(marker);
                    }
                });
    }

    @Override public void onVehicleSelection(Vehicle vehicle,
                                             NameableLocation nameableLocation,
                                             ImageView mapMarkerPositionIndicator) {
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.VEHICLE_CARD_ACTION);

        // Without a selected account the reservation screen is not opened; the problem is logged
        // and shown to the user instead.
        if(accountManager.getSelectedAccount() == null){
            loggingHelper.logException(new IllegalStateException("Account is missing"));
            showMessage("Account is missing");
        } else {
            SearchSelectionDetails searchSelectionDetails = createSearchSelectionDetails(vehicle, nameableLocation);
            reservationHelper.showReviewAndReserveScreen(getActivity(),
                    searchSelectionDetails,
                    Tracker.TrackingContext.MAP_VIEW,
                    mapMarkerPositionIndicator);
        }
    }

    /**
     * Shown while a position or search is pending. hideSearchingIndicator only hides the bar;
     * updateUiForSearchSuccess re-enables the buttons, and onSearchFailed re-enables only
     * locate-me.
     */
    @Override public void showSearchingIndications() {
        searchingIndicator.setVisibility(View.VISIBLE);
        disableOverlayButtons();
        disableLocateMeButton();
    }

    @Override public void hideSearchingIndicator() {
        searchingIndicator.setVisibility(View.GONE);
    }

    @Override public void showSearchLocationMarker(GeoPosition geoPosition) {
        // Kept so that updateMapMarkers and onSearchFailed can remove it before new results are
        // drawn.
        searchLocationMarker = mapHelper.addSearchLocationMarker(map, geoPosition);
    }

    @Override public boolean isDrawerClosed() {
        return getHostActivity().isDrawerClosed();
    }

    /**
     * The home zone follows the new type, and the cards are filtered only when the adapter holds
     * data. For example, switching from ROUND_TRIP to FLOATING draws the zone, filters to floating
     * cards and jumps to the nearest floating marker.
     */
    @Override public void onServiceSelection(ServiceType serviceType) {
        updateHomeZone(serviceType);

        if (searchLocationPagerAdapter.hasData()) {
            searchLocationPagerAdapter.filterLocationsByService(serviceType);
            mapLocationsManager.selectActiveServiceType(serviceType);
        }

        // Compared before currentServiceType is overwritten, since afterwards the two would always
        // be equal; choosing the same service again keeps the current selection.
        boolean serviceChanged = serviceType != currentServiceType;
        currentServiceType = serviceType;

        if (serviceChanged) {
            selectAndMoveToClosestMarker(currentServiceType);
        }
    }

    @Override public void selectNewLocation() {
        selectAndMoveToClosestMarker(currentServiceType);
    }

    @Override public void onParkingRulesSelected() {
        dismissFlexDialog();
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.FLEX_DIALOG_PARKING_RULES,
                EventAttribute.Attribute.getTAP_PARKING_RULES());
        // A widget is requested from the provider on every tap and shown in this fragment's child
        // manager.
        parkingRulesWidgetProvider.get().show(getChildFragmentManager());
    }

    @Override public void onNoSearchPosition() {
        showMessage(getString(R.string.on_demand_car_search_location_not_set));
    }

    @Override public void hideSearchThisAreaButton() {
        searchThisAreaButton.setVisibility(View.GONE);
    }

    @Override
    public void onSearchSuccessWithoutResults(SearchSuccess searchSuccess) {
        // With no results the service type comes from the controller and the markers are rebuilt
        // from the result's list. The overlay buttons that updateUiForSearchSuccess enabled are
        // then disabled again, the sheet is hidden and the no-results dialog is shown.
        currentServiceType = searchController.getCurrentServiceType();
        updateUiForSearchSuccess(searchSuccess);
        hideServiceButton();
        showNoResultsDialog();
        hideBottomSheet();
        disableOverlayButtons();
        searchLocationPagerAdapter.clearData();
    }

    @Override
    public void onSearchSuccessWithResults(SearchSuccess searchSuccess,
                                           ServiceType serviceTypeToSelect) {
        // The type and pager data are set before markers are rebuilt and the closest one selected,
        // because the resulting LocationSelected event looks up cards in the pager.
        currentServiceType = serviceTypeToSelect;
        loadSearchResults(searchSuccess, serviceTypeToSelect);
        updateUiForSearchSuccess(searchSuccess);
        selectAndMoveToClosestMarker(serviceTypeToSelect);
        setServiceButtonVisibility(searchSuccess);
        // Runs after the results are loaded, so the controller's search position is the one the
        // zone request is made for.
        requestHomeZoneDataIfNeeded();
    }

    @Override public void onSearchFailed(SearchFailure searchFailure) {
        // Clearing the camera gate lets the camera return to the search position even after an
        // earlier move; then results and markers are removed and the error is shown.
        cameraUpdated = false;
        updateCameraPosition(searchController.getSearchPosition());
        mapLocationsManager.clearMarkers();
        mapHelper.removeMarker(searchLocationMarker);
        searchLocationPagerAdapter.clearData();
        hideBottomSheet();
        // After a failure the search-this-area button appears whenever the map exists, so the user
        // can retry from the current view.
        setSearchAreaButtonVisibility();
        disableOverlayButtons();
        hideServiceButton();
        enableLocateMeButton();
        showSearchError(searchFailure);
    }

    @Override public void onFirstTimeFloatingSeen() {
        // The dialog reports back to this fragment as its listener; onParkingRulesSelected and
        // onPause dismiss it.
        flexDialog = FlexInfoDialog.Companion.newInstance(this);
        flexDialog.show(getChildFragmentManager(), "tag");
    }

    @Override public void requestPermissions(RequiresPermissions requester, int requestCode,
            String[] permissions) {
        ((PromptsUserForPermissions) getActivity()).requestPermissions(requester,
                requestCode, permissions);
    }

    @Override
    public void setBottomSheetVisibility() {
        // Cards open only when the adapter has data and immediate cards are enabled; otherwise any
        // selected marker is deselected.
        if (searchLocationPagerAdapter.hasData() && showCardsImmediately) {
            expandBottomSheet();
        } else {
            mapLocationsManager.deselectSelectedMarker();
        }
    }

    @Override
    public void updateCameraPosition(GeoPosition geoPosition) {
        // Moves the camera at most once until cameraUpdated is cleared; onSearchFailed and
        // selectAndMoveToClosestMarker clear it first. Calls made before onMapReady are dropped,
        // and onMapReady repeats the move with the search position.
        if (map != null && !cameraUpdated) {
            mapHelper.animateCameraToLatLng(map, geoPosition, true);
            cameraUpdated = true;
        }
    }

    @Override
    public void onAccountSwitched() {
        searchLocationPagerAdapter.clearData();
        mapLocationsManager.clearMarkers();
        hideBottomSheet();
    }

    @Subscribe public void onCommunityHomeZoneEvent(CommunityHomeZoneEvent event) {
        // Success events go through the position check in processCommunityHomeZoneSuccess; every
        // other event resets the zone to empty without redrawing the map.
        if(event instanceof CommunityHomeZoneEvent.CommunityHomeZoneSuccess) {
            processCommunityHomeZoneSuccess((CommunityHomeZoneEvent.CommunityHomeZoneSuccess) event);
        } else {
            homeZone = HomeZone.EMPTY_HOMEZONE;
        }
    }

    /**
     * A marker id carries a service type: it is split into that type, which goes to the
     * controller, and the base location id used to find cards.
     */
    @Subscribe public void onMarkerSelected(LocationSelected locationSelected) {
        String id = locationSelected.getLocationId();
        ServiceType locationServiceType = ServiceMappable.getServiceType(id);
        String locationId = ServiceMappable.getBaseLocationId(id);

        searchController.onServiceTypeSelection(locationServiceType);

        // Cards move for a user's pin tap, or for an automatic selection when cards show
        // immediately. Only user taps are tracked, using the card position found for the location.
        if(locationSelected.isUserSelection() || showCardsImmediately){
            scrollCardsForLocation(locationId);
            int cardPosition = searchLocationPagerAdapter.positionOf(locationId);

            if(locationSelected.isUserSelection()){
                trackPinTap(cardPosition);
            }

            resetMapBottomPadding();
        }

        // User taps keep the current zoom, while automatic selections reset it, as other
        // programmatic moves do.
        if(locationSelected.isUserSelection()) {
            mapLocationsManager.getMarkerToSelect(id)
                    .ifPresent(this::animateMapCameraToMarker);
        }else{
            mapLocationsManager.getMarkerToSelect(id)
                    .ifPresent(this::animateMapCameraToMarkerResetZoom);
        }
    }

    @Subscribe
    public void onMarkerDeselected(LocationDeselected locationDeselected) {
        hideBottomSheet();
    }

    public void onSearchFilterUpdate(SearchCriteria searchCriteria) {
        searchController.onSearchFilterUpdate(searchCriteria);
    }

    public void hideBottomSheet(){
        // Sets state 5. isBottomSheetShowing counts only state 3, the one expandBottomSheet sets,
        // so it returns false after this call.
        bottomSheetBehavior.setState(5);
    }

    void saveLastSelectedMarker() {
        lastSelectedMarker = mapLocationsManager.getLastSelectedMarker();
    }

    void restoreLastSelectedMarker() {
        // Reselects the saved marker only when nothing is currently selected, so an existing
        // selection is never replaced.
        if (mapLocationsManager.getLastSelectedMarker() == null && lastSelectedMarker != null) {
            mapLocationsManager.selectMarker(lastSelectedMarker);
        }
    }

    void expandBottomSheet(){
        bottomSheetBehavior.setState(3);
    }

    void updateUiForSearchSuccess(SearchSuccess searchSuccess) {
        hideSearchThisAreaButton();
        enableOverlayButtons();
        enableLocateMeButton();
        updateMapMarkers(searchSuccess.getLocations());
    }

    void selectAndMoveToClosestMarker(ServiceType serviceType) {
        // With immediate cards, the map's bottom padding is first set to the sheet height, so the
        // camera move below takes the sheet into account.
        if(showCardsImmediately){
            resetMapBottomPadding();
        }

        Marker closestMarkerToSearchPosition = mapLocationsManager
                .selectClosestMarkerForServiceType(serviceType, showCardsImmediately);

        // When the service type has no marker, the camera falls back to the search position;
        // clearing cameraUpdated lets updateCameraPosition run again.
        if (closestMarkerToSearchPosition != null) {
            animateMapCameraToMarkerResetZoom(closestMarkerToSearchPosition);
        } else {
            cameraUpdated = false;
            updateCameraPosition(searchController.getSearchPosition());
        }
    }

    @OnClick(R.id.locateMeButton) void locateMe() {
        mapHelper.locateMe(map);
    }

    @OnClick(R.id.serviceSelectorButton) void showServicesDialog(){
        ServiceDialog dialog = new ServiceDialog();
        // getLocationOnScreen writes x into index 0 and y into index 1; only the y coordinate is
        // passed to the dialog.
        int[] xAndYLocations = new int[2];
        serviceSelectorButton.getLocationOnScreen(xAndYLocations);
        dialog.show(getChildFragmentManager(), xAndYLocations[1], this);
    }

    @Override public void serviceSelected(ServiceType selectedService) {
        // The user's choice goes to the controller, just as onMarkerSelected passes on the type of
        // a selected marker.
        searchController.onServiceTypeSelection(selectedService);
    }

    @OnClick(R.id.list_button) void onListViewButtonClick() {
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.LIST_VIEW_ACTION);
        SearchListActivityData searchListActivityData = createSearchListActivityData();
        appNavigationHelper.goToSearchListActivity(getActivity(), searchListActivityData);
    }

    void dismissEnableLocationsDialog() {
        dismissDialogFragment("LOCATION_ENABLE_DIALOG_TAG");
    }

    void addHomeZoneToMap() {
        // Old polygons are cleared before new ones are drawn, so repeated FLOATING selections do
        // not stack zones.
        removeHomeZoneFromMap();
        homeZonePolygons = homeZoneHelper.addHomeZoneToMap(map, homeZone);
    }

    void removeHomeZoneFromMap() {
        homeZoneHelper.clearHomeZone(homeZonePolygons);
    }

    void setupSearchThisAreaButton() {
        searchThisAreaButton = getActivity().findViewById(R.id.search_this_area_button);
        // The button searches at the current camera center, not at the original search position.
        searchThisAreaButtonClickListener = view -> {
            GeoPosition position = calculateCurrentCameraPosition();
            searchController.onSearchThisAreaSelected(position);
        };
        searchThisAreaButton.setOnClickListener(searchThisAreaButtonClickListener);
    }

    void addCameraMoveListenersToMap() {
        onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only gestures set the flag; animations and other start reasons clear it, so
                // programmatic camera moves never bring up the search-this-area button.
                boolean isGestureBasedMove =
                        GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason;
                cameraMoveIsAGesture = isGestureBasedMove;
            }
        };
        // On idle the button is hidden while markers exist and the center is still close to the
        // search position. Otherwise it is shown only after a gesture; a drag far from the search
        // makes shouldSearchAgain true and shows it.
        onCameraIdleListener = () -> {
            if (!shouldSearchAgain()) {
                hideSearchThisAreaButton();
            } else {
                if (cameraMoveIsAGesture) {
                    setSearchAreaButtonVisibility();
                }
            }
        };
        map.setOnCameraMoveStartedListener(onCameraMoveStartedListener);
        map.setOnCameraIdleListener(onCameraIdleListener);
    }

    void updateHomeZone(ServiceType newType) {
        if(map != null) {
            // Polygons appear only for FLOATING and are removed for every other type; nothing
            // happens before the map is ready.
            if (ServiceType.FLOATING == newType) {
                addHomeZoneToMap();
            } else {
                removeHomeZoneFromMap();
            }
        }
    }

    void dismissNoResultsDialog() {
        dismissDialogFragment(NO_RESULTS_DIALOG_TAG);
    }

    private void setServiceButtonVisibility(SearchSuccess searchSuccess) {
        // The selector shows only when the results offer more than one service type: two types
        // give VISIBLE, one gives GONE.
        serviceSelectorButton.setVisibility(
                searchSuccess.getServiceTypes().size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void hideServiceButton() {
        serviceSelectorButton.setVisibility(View.GONE);
    }

    /**
     * The lint check is suppressed because the only caller, enableMyLocationOnMapIfPermitted,
     * passes the result of the permission check.
     */
    @SuppressLint("MissingPermission")
    private void setMyLocationEnabled(boolean enabled) {
        if (map != null) {
            map.setMyLocationEnabled(enabled);
        }
    }

    private void processCommunityHomeZoneSuccess(CommunityHomeZoneEvent.CommunityHomeZoneSuccess event) {
        // Responses for any position other than the current search position are dropped, so a late
        // reply for an earlier search cannot draw the wrong zone.
        if(event.getPosition().equals(searchController.getSearchPosition())) {
            homeZone = event.getHomeZone();
            lastHomeZoneRequestPosition = event.getPosition();
            updateHomeZone(currentServiceType);
        }
    }

    private PermissionsState permissionsState() {
        return permissionsHelper.getPermissionsState(getActivity(),
                PermissionsHelperKt.locationPermissions());
    }

    private void suspendSearchThisAreaButton() {
        // The visibility is saved before hiding, so onResume can restore exactly what was shown.
        searchThisAreaButtonVisibility = searchThisAreaButton.getVisibility();
        hideSearchThisAreaButton();
    }

    private void showLocateMeButton(boolean visible) {
        if (visible) {
            // If the location is not yet known well enough, the button is left as it is and the
            // request is remembered for onPositionUpdated.
            if(locationHelper.isLocationKnownWellEnoughForLocateMeButton()){
                locateMeButton.setVisibility(View.VISIBLE);
            } else{
                locateMeButtonWanted = true;
            }
        } else {
            locateMeButton.setVisibility(View.GONE);
        }
    }

    private void setSearchThisAreaButtonVisibility() {
        if(searchThisAreaButtonVisibility != null) {
            searchThisAreaButton.setVisibility(searchThisAreaButtonVisibility);
        }
    }

    private void showNoResultsDialog() {
        dismissNoResultsDialog();

        // Falls back to ROUND_TRIP when the controller returned no service type.
        ServiceType serviceType = (currentServiceType == null)
                ? ServiceType.ROUND_TRIP : currentServiceType;
        NoResultsDialog.Companion.newInstance(serviceType).show(
                getChildFragmentManager(), NO_RESULTS_DIALOG_TAG);
    }

    /**
     * Scrolls to the location's cards when the bottom sheet is already showing,
     * otherwise jumps to them and expands the sheet.
     */
    private void scrollCardsForLocation(String locationId){
        if(isBottomSheetShowing()){
            scrollToCardsForSelectedLocation(locationId);
        }else{
            showCardsForSelectedLocation(locationId);
        }
    }

    private void resetMapBottomPadding() {
        // The padding equals the sheet's current height in pixels; before the sheet is laid out
        // that height is 0.
        mapHelper.setBottomPadding(map, bottomSheet.getHeight());
    }

    private void trackPinTap(int position){
        // The vehicle is looked up by the card position that onMarkerSelected found for the tapped
        // location.
        Vehicle vehicle = searchLocationPagerAdapter.vehicleAt(position);
        Map<String, Object> pinTapAttributes = new ArrayMap<>(3);
        pinTapAttributes.put("Vehicle ID", vehicle.getId());
        tracker.track(Tracker.TrackingContext.SEARCH, Tracker.TrackableAction.TAPPED_MAP_PINS,
                pinTapAttributes);
    }

    private void setupViewPager() {
        searchLocationPagerAdapter =
                new SearchLocationPagerAdapter(getChildFragmentManager(), this, tracker);
        viewPager.addOnPageChangeListener(searchLocationPagerAdapter);
        viewPager.setAdapter(searchLocationPagerAdapter);
        // Adds an 8 dp gap between neighbouring cards.
        viewPager.setPageMargin(ViewHelper.convertDpToPixels(8, getContext()));
    }

    private void showSearchError(SearchFailure searchFailure) {
        String searchFailureMessage = searchFailure.getError();
        // An empty error text falls back to the generic failure message resource.
        if (TextHelper.isEmpty(searchFailureMessage)) {
            int genericFailureMessageId = GenericFailure.getGenericFailureMessageId();
            showMessage(genericFailureMessageId);
        } else {
            showMessage(searchFailureMessage);
        }
    }

    private void showCardsForSelectedLocation(String locationId) {
        int position = searchLocationPagerAdapter.positionOf(locationId);
        // Jumps without animation because the sheet opens right after;
        // scrollToCardsForSelectedLocation animates when the cards are already visible.
        viewPager.setCurrentItem(position, false);
        expandBottomSheet();
    }

    private void scrollToCardsForSelectedLocation(String locationId) {
        int position = searchLocationPagerAdapter.positionOf(locationId);
        viewPager.setCurrentItem(position, true);
    }

    private boolean overlayButtonsWereEnabled(Bundle savedInstanceState) {
        boolean overlayButtonsWereEnabled = false;

        // A missing bundle means a fresh start and gives false.
        if (savedInstanceState != null) {
            overlayButtonsWereEnabled = savedInstanceState.getBoolean(BUNDLE_OVERLAY_BUTTON_STATE);
        }

        return overlayButtonsWereEnabled;
    }

    private void enableLocateMeButton() {
        ViewHelper.setEnabledWithAlpha(locateMeButton);
    }

    private void disableLocateMeButton() {
        ViewHelper.setDisabledWithAlpha(locateMeButton);
    }

    private void enableOverlayButtons() {
        ViewHelper.setEnabledWithAlpha(listViewButton);
        ViewHelper.setEnabledWithAlpha(serviceSelectorButton);
    }

    private void disableOverlayButtons() {
        ViewHelper.setDisabledWithAlpha(listViewButton);
        ViewHelper.setDisabledWithAlpha(serviceSelectorButton);
    }

    private boolean shouldSearchAgain() {
        // A new search is suggested when no markers are shown or when the controller judges the
        // camera center too far from the searched position.
        boolean noMarkers = !mapLocationsManager.hasMarkers();
        boolean movedTooFar = !searchController
                .isNewPositionCloseEnough(calculateCurrentCameraPosition());

        return (noMarkers || movedTooFar);
    }

    private GeoPosition calculateCurrentCameraPosition() {
        // The camera target's latitude and longitude become a GeoPosition; map must already be
        // set.
        LatLng target = map.getCameraPosition().target;
        return new GeoPosition(target.latitude, target.longitude);
    }

    private void setSearchAreaButtonVisibility() {
        // Without a map there is no camera position to search from, so the button stays hidden.
        if (map == null) {
            searchThisAreaButton.setVisibility(View.GONE);
        } else {
            searchThisAreaButton.setVisibility(View.VISIBLE);
        }
    }

    private SearchSelectionDetails createSearchSelectionDetails(Vehicle vehicle,
                                                                NameableLocation nameableLocation) {
        // A null name becomes an empty string. The result index follows List.indexOf and is -1 for
        // a location not in nameableLocations.
        String locationName = nameableLocation.getName();
        SearchSelectionDetails searchSelectionDetails = SearchSelectionDetails.builder()
                .location(nameableLocation.getLocation())
                .vehicle(vehicle)
                .locationName(locationName == null ? "" : locationName)
                .startDateTime(searchController.getStartDateTime())
                .endDateTime(searchController.getEndDateTime())
                .serviceType(currentServiceType)
                .timeIsFlexible(searchController.isBrowseByDay())
                .locationResultIndex(nameableLocations.indexOf(nameableLocation))
                .build();

        return searchSelectionDetails;
    }

    private SearchListActivityData createSearchListActivityData() {
        // The list screen receives only the locations that pass the adapter's current service
        // filter, together with the adapter's search times.
        return new SearchListActivityData(currentServiceType,
                searchLocationPagerAdapter.getFilteredLocations(),
                searchLocationPagerAdapter.getSearchStartTime(),
                searchLocationPagerAdapter.getSearchEndTime(),
                searchController.isBrowseByDay());
    }

    private void requestHomeZoneDataIfNeeded() {
        if(needHomeZoneForPosition()){
            // Posts the request as an event; the reply is handled in onCommunityHomeZoneEvent.
            post(new CommunityHomezoneRequest(searchController.getSearchPosition()));
        }
    }

    private boolean needHomeZoneForPosition() {
        // lastHomeZoneRequestPosition changes only when a matching response is accepted, so a
        // failed request is made again on the next successful search.
        return searchController.isFloatingServiceAvailable() &&
                !searchController.getSearchPosition().equals(lastHomeZoneRequestPosition);
    }

    private void updateMapMarkers(List<? extends Mappable> locations) {
        // Clears the saved selection, all markers and the search-position marker, so nothing from
        // the previous search stays on the map.
        lastSelectedMarker = null;
        mapLocationsManager.clearMarkers();
        mapHelper.removeMarker(searchLocationMarker);

        // The helper converts the locations into ServiceMappable entries before
        // MapLocationsManager draws them on the map.
        List<ServiceMappable> mappables = searchResultsMapHelper
                .synthesizeMappables(locations);
        mapLocationsManager.addMarkers(map, mappables);
    }

    private void loadSearchResults(SearchSuccess searchSuccess,
                                   ServiceType serviceTypeToSelect) {
        nameableLocations = getNameableLocations(searchSuccess.getLocations());
        SearchRequest searchRequest = searchSuccess.getSearchRequest();
        LocalDateTime pickupTime = searchRequest.getStartTime();
        LocalDateTime returnTime = searchRequest.getEndTime();
        boolean isFlexibleTime = searchRequest.isFlexible();
        // For flexible searches the pickup time is passed as both start and end; otherwise the
        // request's end time is used as the end.
        searchLocationPagerAdapter.setData(serviceTypeToSelect,
                nameableLocations, pickupTime, isFlexibleTime ? pickupTime : returnTime);
    }

    private List<NameableLocation> getNameableLocations(List<Location> locations) {

        // Wraps each Location one-to-one, keeping the search order that the result indexes rely
        // on.
        return StreamSupport.stream(locations)
                .map(NameableLocation::new)
                .collect(Collectors.toList());
    }

    private void dismissFlexDialog() {
        // The isAdded check skips dialogs that were never shown or are already gone.
        if (flexDialog != null && flexDialog.isAdded()) {
            flexDialog.dismiss();
        }
    }

    /**
     * Centers the camera on the given marker without resetting the zoom.
     * @param clickedMarker the map Marker whose position should be used as the center point.
     */
    private void animateMapCameraToMarker(Marker clickedMarker) {
        GeoPosition markerPosition = mapHelper.convertToPosition(clickedMarker.getPosition());
        mapHelper.animateCameraToLatLng(map, markerPosition, false);
    }

    /**
     * Same as animateMapCameraToMarker but passes true, resetting the zoom; used for automatic
     * selections and page swipes.
     */
    private void animateMapCameraToMarkerResetZoom(Marker marker) {
        GeoPosition position = mapHelper.convertToPosition(marker.getPosition());
        mapHelper.animateCameraToLatLng(map, position, true);
    }

    private void locationServicesNotAvailable() {
        locationHelper.showEnableLocationServicesDialog(getFragmentManager());
    }

    private boolean isBottomSheetShowing(){
        // Only the state set by expandBottomSheet counts as showing; any other state, such as one
        // reached while dragging, counts as not showing.
        return 3 == bottomSheetBehavior.getState();
    }
}
