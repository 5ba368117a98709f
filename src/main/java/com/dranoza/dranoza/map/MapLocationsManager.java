/*
 * Draws and tracks Google Maps markers for Mappable items, with one marker for each service type
 * that an item offers. It keeps several indexes over the same markers: by marker id, by mappable
 * key, by service type, and in creation order. Taps and programmatic selections go through
 * pinSelected or onNewMarkerSelected. These swap icons, cycle between co-located markers and post
 * LocationSelected or LocationDeselected on the Otto bus. A service filter (activeServiceType)
 * decides whether unselected pins are drawn enlarged, shrunk or plain. The icon table is built
 * lazily by addMarkers and selectActiveServiceType and must exist before any marker is created or
 * restyled, while clearMarkers resets every index and the current selection.
 */
package com.dranoza.dranoza.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.locations.LocationDeselected;
import com.dranoza.dranoza.events.locations.LocationSelected;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.shared.optionals.InstanceOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.Optional;
import java8.util.function.Predicate;
import java8.util.function.Predicates;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

public class MapLocationsManager implements GoogleMap.OnMarkerClickListener {

  /**
   * Raw drawable ids used only for the trip start pin; they are set directly and skip the scaled
   * descriptors in serviceStateMarkerMap.
   */
  private static final int GREEN_PIN_SELECTED = R.drawable.ic_pin_green_selected;
  private static final int GREEN_PIN_UNSELECTED = R.drawable.ic_pin_green_unselected;
  private static final int BLUE_PIN_SELECTED = R.drawable.ic_pin_blue_selected;
  private static final int BLUE_PIN_UNSELECTED = R.drawable.ic_pin_blue_unselected;
  /**
   * ACTIVE_UNSELECTED pins are drawn at 1.2 times the base bitmap size and INACTIVE pins at 0.8
   * times.
   */
  private static final double SCALE_UP_RATIO = 1.2;
  private static final double SCALE_DOWN_RATIO = 0.8;

  /**
   * Anchor (0.5, 1) puts the bottom-centre of the pin image on the coordinate.
   */
  private static final float STANDARD_ANCHOR_X = 0.5f;
  private static final int STANDARD_ANCHOR_Y = 1;
  /**
   * Anchor (0.3, 0.5) puts a point 30% from the left edge and halfway down the image on the
   * coordinate, which shifts a shrunken inactive pin sideways off a co-located pin.
   */
  private static final float COLOCATED_INACTIVE_ANCHOR_X = 0.3f;
  private static final float COLOCATED_INACTIVE_ANCHOR_Y = 0.5f;

  /**
   * UNSELECTED applies when no service filter is set; with a filter set, pins of the active
   * service are ACTIVE_UNSELECTED, others are INACTIVE, and the chosen pin is ACTIVE_SELECTED.
   */
  enum MarkerState {UNSELECTED, INACTIVE, ACTIVE_UNSELECTED, ACTIVE_SELECTED}

  /**
   * Empty until initializeBitmapDescriptors runs, and every icon lookup reads it, so marker
   * creation and restyling depend on that call having happened first.
   */
  final EnumMap<ServiceType, EnumMap<MarkerState, BitmapDescriptor>> serviceStateMarkerMap = new EnumMap<>(ServiceType.class);

  @Inject
  @ForApplication
  Context context;
  @Inject
  Bus bus;
  @Inject
  MapHelper mapHelper;
  @Inject
  LoggingHelper loggingHelper;

  /**
   * Several marker ids can point to the same mappable, one for each of its service types.
   */
  private final Map<String, Mappable> markerIdToMappable = new ArrayMap<>();
  /**
   * Keys of mappables already drawn, which addMarkers uses to skip repeats.
   */
  private final Map<String, Mappable> loadedResults = new ArrayMap<>();
  private final Map<String, ServiceType> markerIdToService = new ArrayMap<>();
  /**
   * Holds one marker per key, so for a mappable with several service types the marker created last
   * overwrites the earlier ones.
   */
  private final Map<String, Marker> mappableKeyToMarker = new ArrayMap<>();
  /**
   * Per-service lists used by updateMarkers and markerIsForType; any service other than ONE_WAY or
   * FLOATING, including UNSPECIFIED trip pins, is filed in roundTripMarkers.
   */
  private final List<Marker> floatingMarkers = new ArrayList<>();
  private final List<Marker> roundTripMarkers = new ArrayList<>();
  private final List<Marker> oneWayMarkers = new ArrayList<>();
  /**
   * All markers in creation order; the "closest" selections take the first suitable entry, so
   * closeness depends on the order of mappables passed to addMarkers.
   */
  private final List<Marker> markers = new ArrayList<>();
  /**
   * Null means no service filter is set, as isUsingServiceFilter checks.
   */
  private ServiceType activeServiceType;
  /**
   * The marker currently drawn as selected, or null when nothing is selected.
   */
  private Marker lastSelectedMarker;

  /**
   * Returning true consumes the click, so Google Maps skips its default camera move and info
   * window.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    pinSelected(marker, true);
    return true;
  }

  /**
   * Takes the first created marker and passes false as the user-initiated flag, which is then
   * posted with LocationSelected.
   */
  public void selectClosestMarker() {
    if (!markers.isEmpty()) {
      pinSelected(markers.get(0), false);
    }
  }

  /**
   * A null map makes this a no-op. Any existing markers are cleared first, so these pins replace
   * earlier results, and the pickup marker is added before showLocations reads mappables.start.
   */
  public void addPickupAndDropOffMarkers(@Nullable GoogleMap googleMap,
                                         Optional<GeoPosition> pickUpLocation,
                                         Optional<GeoPosition> dropOffLocation) {
    if (googleMap != null) {
      clearMarkers();
      StartAndEndMappables mappables = new StartAndEndMappables();
      pickUpLocation.ifPresent(geoPosition -> addPickupMarker(googleMap, mappables, geoPosition));
      dropOffLocation.ifPresent(geoPosition -> addDropOffMarker(googleMap, mappables, geoPosition));
      showLocations(googleMap, pickUpLocation, dropOffLocation, mappables);
    }
  }

  /**
   * Returns the internal markers list itself, so callers see later additions and clears.
   */
  public List<Marker> addMarkers(@NonNull GoogleMap googleMap,
                                 @NonNull List<? extends Mappable> mappables) {
    // getMarkerOptions reads icons from serviceStateMarkerMap, so the table has to be built before
    // any marker is created.
    initializeBitmapDescriptors();
    for (Mappable mappable : mappables) {
      if (!resultAlreadyLoaded(mappable)) {
        List<Marker> newMarkers = loadMarkersForMappable(googleMap, mappable);
        markers.addAll(newMarkers);
      }
    }
    return markers;
  }

  /**
   * Returns the first marker of the given type, or null if there is none. A full selection through
   * pinSelected posts LocationSelected with false. When selectLocation is false, or the marker is
   * already selected, only the event is posted with selectLocation and no icons change.
   */
  @Nullable
  public Marker selectClosestMarkerForServiceType(ServiceType serviceType, boolean selectLocation) {
    for (Marker marker : markers) {
      if (markerIsForType(marker, serviceType)) {
        if (selectLocation && !alreadySelected(marker)) {
          pinSelected(marker, false);
        } else {
          postSelectedMappableId(marker, selectLocation);
        }
        return marker;
      }
    }
    return null;
  }

  /**
   * Markers this manager did not create are ignored. Tapping the selected marker again moves the
   * selection to a co-located marker with a different key if one exists; otherwise it deselects.
   * For example, with A and B at one spot and A selected, a tap on A selects B, and a further tap
   * on B selects A again.
   */
  private void pinSelected(Marker marker, boolean userInitiated) {
    if (markerNotMappable(marker)) {
      return;
    }

    if (alreadySelected(marker)) {
      findCoLocatedAlternative(marker)
              .ifPresentOrElse(currentMarker -> notifyNewMarkerSelected(currentMarker, userInitiated),
                      this::notifySameMarkerSelected);
    } else {
      notifyNewMarkerSelected(chooseNewMarkerToSelect(marker), userInitiated);
    }
  }

  /**
   * Compares ids; with no selection the id is null and the result is false.
   */
  public boolean alreadySelected(Marker marker) {
    return marker.getId().equals(lastSelectedMarkerId());
  }

  /**
   * Restyles and stores the selection but posts no bus event, unlike pinSelected.
   */
  public void selectMarker(@Nullable Marker markerToSelect) {
    if (markerToSelect != null) {
      onNewMarkerSelected(markerToSelect);
    }
  }

  /**
   * Markers are removed from the map before the indexes are cleared. activeServiceType is kept, so
   * the filter survives a clear.
   */
  public void clearMarkers() {
    for (Marker marker : markers) {
      marker.remove();
    }
    markerIdToMappable.clear();
    loadedResults.clear();
    roundTripMarkers.clear();
    floatingMarkers.clear();
    oneWayMarkers.clear();
    markerIdToService.clear();
    mappableKeyToMarker.clear();
    markers.clear();
    lastSelectedMarker = null;
  }

  @Nullable
  public Marker getLastSelectedMarker() {
    return lastSelectedMarker;
  }

  /**
   * The previous pin gets its filter-dependent unselected icon, with the standard anchor that
   * ACTIVE_UNSELECTED implies.
   */
  public void deselectSelectedMarker() {
    resetLastSelectedMarker(MarkerState.ACTIVE_UNSELECTED);
    lastSelectedMarker = null;
  }

  @SuppressWarnings("OptionalUsedAsFieldOrParameterType")
  @NonNull
  public Optional<Marker> getMarkerToSelect(String startLocation) {

    for (Marker marker : markers) {
      if (markerIdToMappable.get(marker.getId()).getKey().equals(startLocation)) {
        return Optional.of(marker);
      }
    }

    return Optional.empty();
  }

  /**
   * serviceType must be non-null, because a switch on a null enum throws NullPointerException.
   */
  public void selectActiveServiceType(ServiceType serviceType) {
    initializeBitmapDescriptors();
    activeServiceType = serviceType;

    // The chosen service's pins are enlarged and the other two lists are shrunk; any other value,
    // such as UNSPECIFIED, shrinks all three.
    switch (activeServiceType) {
      case ROUND_TRIP:
        updateMarkers(ServiceType.ROUND_TRIP, MarkerState.ACTIVE_UNSELECTED);
        updateMarkers(ServiceType.ONE_WAY, MarkerState.INACTIVE);
        updateMarkers(ServiceType.FLOATING, MarkerState.INACTIVE);
        break;
      case ONE_WAY:
        updateMarkers(ServiceType.ONE_WAY, MarkerState.ACTIVE_UNSELECTED);
        updateMarkers(ServiceType.ROUND_TRIP, MarkerState.INACTIVE);
        updateMarkers(ServiceType.FLOATING, MarkerState.INACTIVE);
        break;
      case FLOATING:
        updateMarkers(ServiceType.FLOATING, MarkerState.ACTIVE_UNSELECTED);
        updateMarkers(ServiceType.ROUND_TRIP, MarkerState.INACTIVE);
        updateMarkers(ServiceType.ONE_WAY, MarkerState.INACTIVE);
        break;
      default:
        updateMarkers(ServiceType.ROUND_TRIP, MarkerState.INACTIVE);
        updateMarkers(ServiceType.ONE_WAY, MarkerState.INACTIVE);
        updateMarkers(ServiceType.FLOATING, MarkerState.INACTIVE);
        break;
    }

    // The loops above overwrote the selected pin's icon with its list's icon, so the selected icon
    // is put back; passing ACTIVE_UNSELECTED keeps its standard anchor.
    if (lastSelectedMarker != null) {
      setMarkerDetails(lastSelectedMarker, getSelectedIconForMarker(lastSelectedMarker),
          MarkerState.ACTIVE_UNSELECTED);
    }
  }

  public boolean hasMarkers() {
    return !markers.isEmpty();
  }

  public void showAllMarkers(GoogleMap googleMap) {
    mapHelper.moveCameraToShowAllMarkers(markers, googleMap);
  }

  /**
   * The fixed key "end" is how showStartAndEndLocation later finds this marker in
   * mappableKeyToMarker.
   */
  private void addDropOffMarker(GoogleMap googleMap, StartAndEndMappables mappables, GeoPosition geoPosition) {
    mappables.end = new TripMappable("end", geoPosition);
    addMarker(googleMap, mappables.end);
  }

  private void addPickupMarker(GoogleMap googleMap, StartAndEndMappables mappables, GeoPosition geoPosition) {
    mappables.start = new TripMappable("start", geoPosition);
    addMarker(googleMap, mappables.start);
  }

  private void addMarker(GoogleMap googleMap, Mappable mappable) {
    addMarkers(googleMap, Collections.singletonList(mappable));
  }

  /**
   * Without a pickup the camera stays put. With a drop-off, the camera frames both pins; otherwise
   * it animates to the pickup alone.
   */
  private void showLocations(GoogleMap googleMap, Optional<GeoPosition> pickUpLocation, Optional<GeoPosition> dropOffLocation, StartAndEndMappables mappables) {
    if (!pickUpLocation.isPresent()) {
      return;
    }
    if (dropOffLocation.isPresent()) {
      // Both start and end are set here, because addPickupAndDropOffMarkers added each pin whose
      // location is present.
      showStartAndEndLocation(googleMap, mappables, Arrays.asList(mappables.start, mappables.end));
    } else {
      showStartLocation(googleMap, pickUpLocation, mappables.start);
    }
  }

  /**
   * The pickup pin alone gets the unscaled green selected drawable.
   */
  private void showStartLocation(GoogleMap googleMap, Optional<GeoPosition> pickUpLocation, TripMappable start) {
    setMarker(start.getKey(), GREEN_PIN_SELECTED);
    mapHelper.animateCameraToLatLng(googleMap, pickUpLocation.get(), true);
  }

  private void showStartAndEndLocation(GoogleMap googleMap, StartAndEndMappables mappables, List<Mappable> startMarker) {
    setMarker(mappables.start.getKey(), BLUE_PIN_SELECTED);
    // zIndex 1 draws the drop-off pin above the start pin where the two overlap.
    setMarker(mappables.end.getKey(), R.drawable.ic_dropoff_pin).setZIndex(1);
    mapHelper.moveCameraToShowAllMappables(startMarker, googleMap);
  }

  /**
   * The key must already have a marker, because a missing key leaves marker null before setIcon is
   * called.
   */
  private Marker setMarker(String key, int resource) {
    Marker marker = mappableKeyToMarker.get(key);
    marker.setIcon(BitmapDescriptorFactory.fromResource(resource));
    return marker;
  }

  private boolean markerNotMappable(Marker marker) {
    return markerIdToMappable.get(marker.getId()) == null;
  }

  /**
   * If the tapped marker is co-located with the current selection, it is taken as is, so tapping
   * within a cluster picks exactly that pin. Otherwise a co-located marker of the active service
   * is preferred. For example, with a ONE_WAY filter, tapping a round-trip pin that shares a spot
   * with a one-way pin selects the one-way pin, and the tapped marker is the fallback.
   */
  private Marker chooseNewMarkerToSelect(Marker marker) {
    if (isLastSelectedCoLocatedWith(marker)) {
      return marker;
    } else {
      return findCoLocatedOfService(marker, activeServiceType)
              .orElse(marker);
    }
  }

  /**
   * With no selection the co-located set is empty and this returns false.
   */
  private boolean isLastSelectedCoLocatedWith(Marker marker) {
    Mappable mappable = markerIdToMappable.get(marker.getId());
    return StreamSupport.stream(getCoLocatedMappablesOf(lastSelectedMarker))
            .map(Mappable::getKey)
            .filter(Predicates.isEqual(mappable.getKey()))
            .findFirst()
            .isPresent();
  }

  /**
   * Only the three concrete services are accepted; the icon is looked up once and applied to each
   * marker together with the placement for markerState.
   */
  private void updateMarkers(ServiceType serviceType, MarkerState markerState) {
    List<Marker> markers;
    switch (serviceType) {
      case ROUND_TRIP:
        markers = this.roundTripMarkers;
        break;
      case ONE_WAY:
        markers = this.oneWayMarkers;
        break;
      case FLOATING:
        markers = this.floatingMarkers;
        break;
      default:
        throw new IllegalArgumentException("ServiceType not acceptable here: " + serviceType);
    }

    BitmapDescriptor markerStateIcon = serviceStateMarkerMap.get(serviceType).get(markerState);

    StreamSupport.stream(markers).forEach(marker -> setMarkerDetails(marker, markerStateIcon, markerState));
  }

  private Optional<Marker> findCoLocatedAlternative(Marker marker) {
    return findCoLocatedMarkerThat(isOfDifferentMappable(marker), marker);
  }

  private Optional<Marker> findCoLocatedOfService(Marker marker, ServiceType serviceType) {
    return findCoLocatedMarkerThat(m2 -> findServiceOfMarker(m2) == serviceType, marker);
  }

  /**
   * Candidates are reached through mappableKeyToMarker, so only the marker stored last for each
   * key is tested.
   */
  private Optional<Marker> findCoLocatedMarkerThat(Predicate<Marker> predicate, Marker marker) {
    return StreamSupport.stream(getCoLocatedMappablesOf(marker))
            .map(this::findMarkerForMappable)
            .filter(predicate)
            .findFirst();
  }

  /**
   * Yields an empty set when the marker is null or unknown, or when its mappable is not a
   * ServiceMappable; trip pins therefore never have co-located alternatives.
   */
  private Set<Mappable> getCoLocatedMappablesOf(Marker marker) {
    return Optional.ofNullable(marker)
            .map(Marker::getId)
            .map(markerIdToMappable::get)
            .flatMap(m -> InstanceOf.get(m).as(ServiceMappable.class))
            .map(ServiceMappable::getCoLocatedMappables)
            .orElse(Collections.emptySet());
  }

  /**
   * Compares mappable keys, not marker ids, so another marker of the same mappable for a different
   * service is not an alternative.
   */
  private Predicate<Marker> isOfDifferentMappable(Marker marker) {
    String markerKey = findKeyOfMarker(marker);
    return m -> {
      String mKey = findKeyOfMarker(m);
      return !markerKey.equals(mKey);
    };
  }

  private String findKeyOfMarker(Marker m) {
    return markerIdToMappable.get(m.getId()).getKey();
  }

  private Marker findMarkerForMappable(Mappable mappable) {
    return mappableKeyToMarker.get(mappable.getKey());
  }

  private ServiceType findServiceOfMarker(Marker marker) {
    return markerIdToService.get(marker.getId());
  }

  /**
   * The MarkerState argument decides only placement, and the icon comes from the caller.
   */
  private void setMarkerDetails(Marker marker, BitmapDescriptor markerIcon, MarkerState unselectedIcon) {
    marker.setIcon(markerIcon);
    Optional<Marker> coLocatedAlternative = findCoLocatedAlternative(marker);
    // An inactive pin with a co-located alternative is shifted by the off-centre anchor and raised
    // to zIndex 1 so it is not hidden; all other pins return to the standard anchor at zIndex 0.
    if (unselectedIcon == MarkerState.INACTIVE && coLocatedAlternative.isPresent()) {
      marker.setAnchor(COLOCATED_INACTIVE_ANCHOR_X, COLOCATED_INACTIVE_ANCHOR_Y);
      marker.setZIndex(1);
    } else {
      marker.setAnchor(STANDARD_ANCHOR_X, STANDARD_ANCHOR_Y);
      marker.setZIndex(0);
    }
  }

  private void postSelectedMappableId(Marker marker, boolean selectLocation) {
    Mappable mappable = markerIdToMappable.get(marker.getId());
    bus.post(new LocationSelected(mappable.getKey(), selectLocation));
  }

  /**
   * UNSPECIFIED and other values return false, even though UNSPECIFIED markers sit in
   * roundTripMarkers.
   */
  private boolean markerIsForType(Marker marker, ServiceType serviceType) {
    switch (serviceType) {
      case ROUND_TRIP:
        return roundTripMarkers.contains(marker);
      case ONE_WAY:
        return oneWayMarkers.contains(marker);
      case FLOATING:
        return floatingMarkers.contains(marker);
      default:
        return false;
    }
  }

  /**
   * Restyling runs before the event is posted, so subscribers already see the new
   * lastSelectedMarker.
   */
  private void notifyNewMarkerSelected(Marker currentMarker, boolean selectLocation) {
    onNewMarkerSelected(currentMarker);
    postSelectedMappableId(currentMarker, selectLocation);
  }

  private void notifySameMarkerSelected() {
    deselectSelectedMarker();
    bus.post(new LocationDeselected());
  }

  /**
   * Example: with a ROUND_TRIP filter and round-trip pin R selected, picking one-way pin O first
   * switches the filter to ONE_WAY, which shrinks all round-trip pins. It then restyles R with its
   * INACTIVE icon and off-centre placement, and gives O the blue selected icon.
   */
  private void onNewMarkerSelected(@NonNull Marker selectedMarker) {
    // Without a filter the previous pin simply goes back to UNSELECTED.
    if (isUsingServiceFilter()) {
      ServiceType newSelectedService = markerIdToService.get(selectedMarker.getId());
      if (isNewServiceSelected(newSelectedService)) {
        selectActiveServiceType(newSelectedService);
        resetLastSelectedMarker(MarkerState.INACTIVE);
      } else {
        resetLastSelectedMarker(MarkerState.ACTIVE_UNSELECTED);
      }
    } else {
      resetLastSelectedMarker(MarkerState.UNSELECTED);
    }

    // ACTIVE_SELECTED is never INACTIVE, so the selected pin always gets the standard anchor and
    // zIndex 0.
    setMarkerDetails(selectedMarker, getSelectedIconForMarker(selectedMarker), MarkerState.ACTIVE_SELECTED);

    updateLastSelectedMarker(selectedMarker);
  }

  /**
   * A marker with no recorded service never changes the filter.
   */
  private boolean isNewServiceSelected(ServiceType newSelectedService) {
    return newSelectedService != null && newSelectedService != activeServiceType;
  }

  private boolean isUsingServiceFilter() {
    return activeServiceType != null;
  }

  /**
   * Falls back to the UNSPECIFIED table, which shares the round-trip icons, when the marker has no
   * recorded service.
   */
  private BitmapDescriptor getSelectedIconForMarker(Marker marker) {
    ServiceType newService = markerIdToService.get(marker.getId());
    if (newService == null) {
      newService = ServiceType.UNSPECIFIED;
    }
    return serviceStateMarkerMap.get(newService).get(MarkerState.ACTIVE_SELECTED);
  }

  /**
   * With a filter set, a marker of the active service gets ACTIVE_UNSELECTED and any other gets
   * INACTIVE. For example, an UNSPECIFIED trip pin under a ROUND_TRIP filter is drawn INACTIVE;
   * without a filter every marker gets UNSELECTED.
   */
  private BitmapDescriptor getUnselectedIconForMarker(Marker marker) {
    ServiceType markerService = markerIdToService.get(marker.getId());
    boolean markerMatchesFilter = activeServiceType == markerService;
    EnumMap<MarkerState, BitmapDescriptor> stateMarkers = serviceStateMarkerMap
            .get(markerService);
    if (isUsingServiceFilter()) {
      return markerMatchesFilter ? stateMarkers.get(MarkerState.ACTIVE_UNSELECTED) : stateMarkers.get(MarkerState.INACTIVE);
    } else {
      return stateMarkers.get(MarkerState.UNSELECTED);
    }
  }

  /**
   * This is a no-op when nothing is selected.
   */
  private void resetLastSelectedMarker(MarkerState markerState) {
    if (lastSelectedMarker != null) {
      setMarkerDetails(lastSelectedMarker, getUnselectedIconForMarker(lastSelectedMarker), markerState);
    }
  }

  private void updateLastSelectedMarker(Marker lastSelectedMarker) {
    this.lastSelectedMarker = lastSelectedMarker;
  }

  private String lastSelectedMarkerId() {
    return lastSelectedMarker != null ? lastSelectedMarker.getId() : null;
  }

  /**
   * The key is recorded only after its markers exist, so later addMarkers calls skip this
   * mappable.
   */
  private List<Marker> loadMarkersForMappable(GoogleMap googleMap, Mappable mappable) {
    List<Marker> markers = createMarkers(googleMap, mappable);
    loadedResults.put(mappable.getKey(), mappable);
    return markers;
  }

  /**
   * The default branch covers ROUND_TRIP and every other value, including UNSPECIFIED.
   */
  private void addMarkerToServiceTypeSpecificLists(Marker marker, ServiceType serviceType) {
    switch (serviceType) {
      case ONE_WAY:
        oneWayMarkers.add(marker);
        break;
      case FLOATING:
        floatingMarkers.add(marker);
        break;
      default:
        roundTripMarkers.add(marker);
    }
  }

  private boolean resultAlreadyLoaded(Mappable result) {
    return loadedResults.containsKey(result.getKey());
  }

  /**
   * All markers for a mappable share its position. A mappable with no service types gets no marker
   * but is still recorded as loaded.
   */
  private List<Marker> createMarkers(GoogleMap googleMap, Mappable mappable) {
    List<Marker> newMarkers = new ArrayList<>();
    for (ServiceType serviceType : mappable.getServiceTypes()) {
      newMarkers.add(addMarker(googleMap, mappable, serviceType));
    }
    return newMarkers;
  }

  private Marker addMarker(GoogleMap googleMap, Mappable mappable, ServiceType serviceType) {
    Marker marker = googleMap.addMarker(getMarkerOptions(mappable, serviceType));
    addMarkerToServiceTypeSpecificLists(marker, serviceType);
    markerIdToMappable.put(marker.getId(), mappable);
    markerIdToService.put(marker.getId(), serviceType);
    // Overwrites any earlier marker for the same key.
    mappableKeyToMarker.put(mappable.getKey(), marker);
    return marker;
  }

  /**
   * New markers always start with the UNSELECTED icon, even while a filter is active, until
   * selectActiveServiceType restyles them.
   */
  private MarkerOptions getMarkerOptions(Mappable mappable, ServiceType serviceType) {
    return new MarkerOptions()
        .position(mapHelper.convertToLatLng(mappable.getPosition()))
        .icon(getDefaultBitmapForService(serviceType));
  }

  private BitmapDescriptor getDefaultBitmapForService(ServiceType serviceType) {
    return serviceStateMarkerMap.get(serviceType).get(MarkerState.UNSELECTED);
  }

  /**
   * The non-empty check makes this build the table only once. Each service gets its base drawable
   * at scale 1 for UNSELECTED, 1.2 for ACTIVE_UNSELECTED and 0.8 for INACTIVE, and its selected
   * drawable at scale 1.
   */
  private void initializeBitmapDescriptors() {
    if (!serviceStateMarkerMap.isEmpty()) {
      return;
    }

    EnumMap<MarkerState, BitmapDescriptor> roundTripStates = new EnumMap<>(MarkerState.class);
    EnumMap<MarkerState, BitmapDescriptor> floatingStates = new EnumMap<>(MarkerState.class);
    EnumMap<MarkerState, BitmapDescriptor> oneWayStates = new EnumMap<>(MarkerState.class);

    roundTripStates.put(MarkerState.UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_green_unselected, 1));
    roundTripStates.put(MarkerState.ACTIVE_SELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_green_selected, 1));
    roundTripStates.put(MarkerState.ACTIVE_UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_green_unselected, SCALE_UP_RATIO));
    roundTripStates.put(MarkerState.INACTIVE, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_green_unselected, SCALE_DOWN_RATIO));

    oneWayStates.put(MarkerState.UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, 1));
    oneWayStates.put(MarkerState.ACTIVE_SELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_selected, 1));
    oneWayStates.put(MarkerState.ACTIVE_UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, SCALE_UP_RATIO));
    oneWayStates.put(MarkerState.INACTIVE, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, SCALE_DOWN_RATIO));
    
    floatingStates.put(MarkerState.UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, 1));
    floatingStates.put(MarkerState.ACTIVE_SELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_selected, 1));
    floatingStates.put(MarkerState.ACTIVE_UNSELECTED, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, SCALE_UP_RATIO));
    floatingStates.put(MarkerState.INACTIVE, mapHelper.createScaledBitmapDescriptor(R.drawable.ic_pin_blue_unselected, SCALE_DOWN_RATIO));

    // UNSPECIFIED shares the same round-trip map object, so trip pins use the green icons.
    serviceStateMarkerMap.put(ServiceType.UNSPECIFIED, roundTripStates);
    serviceStateMarkerMap.put(ServiceType.ROUND_TRIP, roundTripStates);
    serviceStateMarkerMap.put(ServiceType.FLOATING, floatingStates);
    serviceStateMarkerMap.put(ServiceType.ONE_WAY, oneWayStates);
  }

  /**
   * A mutable holder, because the lambdas in addPickupAndDropOffMarkers cannot assign captured
   * local variables.
   */
  private class StartAndEndMappables {
    TripMappable start;
    TripMappable end;
  }

  /**
   * Uses the fixed keys "start" and "end" and is not a ServiceMappable, so it has no co-located
   * mappables.
   */
  private class TripMappable implements Mappable {
    private final String key;
    private final GeoPosition position;

    TripMappable(String key, GeoPosition geoPosition) {
      this.key = key;
      position = geoPosition;
    }

    @Override
    public GeoPosition getPosition() {
      return position;
    }

    @Override
    public String getKey() {
      return key;
    }

    @Override
    public List<ServiceType> getServiceTypes() {
      // A single UNSPECIFIED type gives each trip point exactly one marker, filed in
      // roundTripMarkers.
      return Collections.singletonList(ServiceType.UNSPECIFIED);
    }
  }
}
