/*
 * Hosts a child map fragment that shows search results as markers, holding results back until the
 * map has been obtained and has finished loading. onCreate reads the search location, the
 * marker-selection flag and the bottom padding from the arguments, then builds the child map with
 * either a restored camera or one placed on the search location. onResume fetches the GoogleMap
 * asynchronously, and ConfigureMap wires its callbacks. Results passed to updateResults collect in
 * pendingResults and are drawn by updateMap once onMapLoaded has set mapLoaded; after that the
 * camera is moved at most once to fit the markers. The hosting activity must implement
 * MappingFragmentListener.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.map.MapCameraTracker;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.SearchLocation;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.PermissionsHelperKt;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LegacyMappingFragment<T> extends BaseFragment<T> implements GoogleMap.OnMapLoadedCallback {

    private static final String BUNDLE_SELECT_CLOSEST_MARKER = "SELECT_CLOSEST_MARKER";
    private static final String BUNDLE_INITIAL_SEARCH_LOCATION = "INITIAL_SEARCH_LOCATION";
    private static final String BUNDLE_CAMERA_POSITION = "CAMERA_POSITION";
    private static final String BUNDLE_LOGO_PADDING = "LOGO_PADDING";

    @Inject MapLocationsManager locationsManager;
    @Inject MapHelper mapHelper;
    @Inject PermissionsHelper permissionsHelper;

    protected SearchLocation initialSearchLocation;
    protected boolean selectClosestMarker;
    /**
     * Results received before the map has loaded wait here; addMarkersToMap empties the list after
     * drawing it, so each result is added to the map once.
     */
    protected List<Mappable> pendingResults = new ArrayList<>();
    /**
     * Set only by onMapLoaded; until then updateMap returns without touching the map and
     * allMarkersAreVisible reports false.
     */
    protected boolean mapLoaded;

    private OnMapReadyCallback mapReadyListener;
    private GoogleMap map;
    /**
     * Becomes true after the first updateMap that runs on a loaded map; from then on the camera is
     * never moved again and the closest-marker selection is not repeated.
     */
    private boolean mapUpdatedAtLeastOnce;
    private MappingFragmentListener listener;
    /**
     * Bottom map padding taken from the arguments, 0 when absent, and applied in ConfigureMap.
     */
    private int logoOffset;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        assertActivityImplements(MappingFragmentListener.class);
        // Class.cast throws ClassCastException if the activity does not implement
        // MappingFragmentListener, so refresh and the camera tracker can rely on it later.
        listener = MappingFragmentListener.class.cast(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set, as newInstance does; getArguments returns null
        // otherwise and these reads would throw.
        initialSearchLocation = (SearchLocation) getArguments().getSerializable(BUNDLE_INITIAL_SEARCH_LOCATION);
        selectClosestMarker = getArguments().getBoolean(BUNDLE_SELECT_CLOSEST_MARKER);
        logoOffset = getArguments().getInt(BUNDLE_LOGO_PADDING, 0);

        CameraPosition position = null;

        // On recreation the saved camera position wins; only a fresh start demands an initial
        // search location.
        if (savedInstanceState != null) {
            position = savedInstanceState.getParcelable(BUNDLE_CAMERA_POSITION);
        } else {
            ensureInitialSearchLocationIsSet();
        }

        // If state was saved before the map arrived, no camera was stored and this falls back to
        // the search location from the arguments.
        SupportMapFragment mapFragment =
            SupportMapFragment.newInstance(
                (position == null) ?
                    mapHelper.createInitialMapOptions(getInitialSearchLocation().getPosition()) :
                    mapHelper.createMapOptions(position.target, position.zoom));

        // replace swaps out any map fragment already in the container, so only one child map sits
        // in R.id.map.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_results_map, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is requested on every resume, and each ConfigureMap run re-applies the listeners
        // and padding; refresh then asks the host for results.
        getAndConfigureMap();
        listener.refresh(this);
    }

    public static LegacyMappingFragment newInstance(SearchLocation location, boolean selectClosestMarker,
                                                    int bottomLogoOffset) {
        LegacyMappingFragment fragment = new LegacyMappingFragment();

        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_INITIAL_SEARCH_LOCATION, location);
        args.putBoolean(BUNDLE_SELECT_CLOSEST_MARKER, selectClosestMarker);
        args.putInt(BUNDLE_LOGO_PADDING, bottomLogoOffset);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(BUNDLE_INITIAL_SEARCH_LOCATION, getInitialSearchLocation());
        // The camera is saved only once the map has been obtained; otherwise onCreate falls back
        // to the search location.
        if (map != null) {
            bundle.putParcelable(BUNDLE_CAMERA_POSITION, map.getCameraPosition());
        }
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        // Draws any results that arrived while the map was still loading.
        if (!pendingResults.isEmpty()) {
            updateMap();
        }
    }

    public SearchLocation getInitialSearchLocation() {
        return initialSearchLocation;
    }

    public void setOnMapReadyListener(OnMapReadyCallback listener) {
        this.mapReadyListener = listener;
    }

    protected void updateResults(List<Mappable> results) {
        // Results accumulate rather than replace earlier ones; before the map loads they stay
        // pending until onMapLoaded.
        pendingResults.addAll(results);
        updateMap();
    }

    protected List<Marker> addMarkersToMap(GoogleMap map) {
        // The manager receives the whole pending list and returns the markers it created; clearing
        // afterwards keeps the next call from adding them again.
        List<Marker> markers = locationsManager.addMarkers(map, pendingResults);
        pendingResults.clear();

        // The closest marker is selected only on the first update, and only when the arguments
        // asked for it.
        if (!mapUpdatedAtLeastOnce && selectClosestMarker) {
            updateClosestLocationSelection();
        }

        return markers;
    }

    protected void updateMap() {
        if (!mapLoaded) {
            return;
        }

        List<Marker> markers = addMarkersToMap(map);

        // Example: on a first call with three markers all inside the visible region, the flag is
        // set and the camera stays put; if one lies outside, the helper moves the camera to show
        // all three. An empty list counts as all visible.
        if (mapUpdatedAtLeastOnce || allMarkersAreVisible(markers)) {
            mapUpdatedAtLeastOnce = true;
            return;
        }

        mapHelper.moveCameraToShowAllMarkers(markers, map);
        mapUpdatedAtLeastOnce = true;
    }

    protected boolean allMarkersAreVisible(List<Marker> markers) {
        if (!mapLoaded) {
            return false;
        }

        // Compares against the region visible at this moment, so markers just off-screen make the
        // method return false.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

        for (Marker marker : markers) {
            if (!bounds.contains(marker.getPosition())) {
                return false;
            }
        }

        return true;
    }

    protected SupportMapFragment findMapFragment() {
        return (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
    }

    protected synchronized void getAndConfigureMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // A new ConfigureMap is registered on each call, and the map arrives later on that
            // callback.
            mapFragment.getMapAsync(new ConfigureMap());
        }
    }

    private void updateClosestLocationSelection() {
        locationsManager.selectClosestMarker();
    }

    /**
     * Checked only on a fresh start, so a missing location fails here in onCreate instead of
     * later, when the camera options are built.
     */
    private void ensureInitialSearchLocationIsSet() {
        if (getInitialSearchLocation() == null) {
            throw new IllegalStateException("Initial search location not set");
        }
    }

    /**
     * Stores the GoogleMap in the shared map field that updateMap and allMarkersAreVisible read,
     * then connects the load, marker-click and camera callbacks.
     */
    private class ConfigureMap implements OnMapReadyCallback {
        @Override
        @SuppressLint("MissingPermission")
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;
            // The my-location layer is turned on only when the location permissions are held,
            // which is why the lint check is suppressed.
            if (permissionsHelper.granted(getActivity(), PermissionsHelperKt.locationPermissions())) {
                map.setMyLocationEnabled(true);
            }
            // This fragment's onMapLoaded sets mapLoaded, which gates all marker drawing.
            map.setOnMapLoadedCallback(LegacyMappingFragment.this);
            map.setOnMarkerClickListener(locationsManager);
            map.setOnCameraChangeListener(new MapCameraTracker(listener));
            // Only the bottom edge is padded, by the offset from the arguments.
            map.setPadding(0, 0, 0, logoOffset);

            // A listener set through setOnMapReadyListener receives the map only after this
            // configuration.
            if (mapReadyListener != null) {
                mapReadyListener.onMapReady(map);
            }
        }
    }

    /**
     * The host activity implements this; refresh is called with this fragment on every resume, and
     * the camera tracker reports to the host as its settled listener.
     */
    public interface MappingFragmentListener extends MapCameraTracker.SettledListener {
        void refresh(LegacyMappingFragment fragment);
    }
}
