/*
 * Answers search requests posted on the bus by querying the bridge service for reservable
 * locations and converting each returned location and its vehicles into app models. It then posts
 * a SearchSuccess with the list sorted by distance, or a SearchFailure on error. onSearchRequest
 * builds the remote call, adds a flatMap into convertToLocations, and hands both to makeRequest
 * with a SearchSubscriber. Bad input is dropped piece by piece: a vehicle that fails conversion or
 * the rate check is left out of its location, and a location that cannot be built is logged and
 * left out of the results.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiLocation;
import com.dranoza.dranoza.api.bridge.ApiVehicle;
import com.dranoza.dranoza.api.bridge.BridgeRestService;
import com.dranoza.dranoza.events.search.SearchFailure;
import com.dranoza.dranoza.events.search.SearchRequest;
import com.dranoza.dranoza.events.search.SearchSuccess;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.AvailabilitySegment;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import rx.Observable;

@Singleton
public class SearchProvider extends StatelessProvider<List<Location>> {
    /**
     * Both padding values are sent unchanged as the last two search arguments and are not used
     * anywhere else in this class.
     */
    static final Integer AVAILABILITY_PADDING_BEFORE = 2;
    static final Integer AVAILABILITY_PADDING_AFTER = 12;

    private final TimeHelper timeHelper;
    private final SearchHelper searchHelper;
    private final LocationHelper locationHelper;

    @Inject
    public SearchProvider(Bus bus, TimeHelper timeHelper, SearchHelper searchHelper,
                          LocationHelper locationHelper) {
        super(bus);
        this.timeHelper = timeHelper;
        this.searchHelper = searchHelper;
        this.locationHelper = locationHelper;
    }

    @Subscribe
    public void onSearchRequest(final SearchRequest request) {
        // The count is bumped before the call is made, so it grows even when the search later
        // fails.
        searchHelper.incrementSearchesBeforeReserveCount();

        BridgeRestService bridgeService = getBridgeService();

        // A fresh search id is taken for every request. Model and vehicle type are optional and go
        // out as null when absent, but the service type must be present because its features are
        // read directly.
        final Observable<List<ApiLocation>> request1 = bridgeService.searchForReservables(
                searchHelper.getNewSearchId(),
                request.getLat(),
                request.getLng(),
                request.getStartTime(),
                request.getEndTime(),
                request.getAccountId(),
                request.getModel() == null ? null : request.getModel().getId(),
                request.getVehicleType() == null ? null : request.getVehicleType().getId(),
                request.isFlexible(),
                request.getServiceType().getFeaturesForSearch(),
                request.getAddressString(),
                AVAILABILITY_PADDING_BEFORE,
                AVAILABILITY_PADDING_AFTER);

        // flatMap runs the whole conversion on the list the service emits and emits the finished,
        // sorted list in its place.
        final Observable<List<Location>> make = request1
                .flatMap(apiLocations -> SearchProvider.this.convertToLocations(request, apiLocations));

        makeRequest(make, new SearchSubscriber(request));
    }

    /**
     * Returns midnight of the requested start day, or of today when there is no start time; for
     * example a start of 14:30 becomes 00:00 of that same day, taken in the default time zone.
     */
    DateTime getTimeAtStartOfDay(SearchRequest request) {
        final DateTime timeAtStartOfDay;
        if (request.getStartTime() == null) {
            timeAtStartOfDay = timeHelper.getCurrentDateTime().withTimeAtStartOfDay();
        } else {
            timeAtStartOfDay = request.getStartTime().toDateTime().withTimeAtStartOfDay();
        }
        return timeAtStartOfDay;
    }

    private Observable<List<Location>> convertToLocations(SearchRequest request, List<ApiLocation> apiLocations) {
        List<Location> locations = new ArrayList<>();
        addLocations(locations, apiLocations, request);
        sortLocationsByDistance(locations);
        return Observable.just(locations);
    }

    private void addLocations(List<Location> locations, List<ApiLocation> apiLocations,
            SearchRequest request) {
        // A location that throws InvalidInstantiationException is logged and skipped while the
        // loop goes on, so one bad location does not fail the whole search; other exceptions are
        // not caught here.
        for (ApiLocation apiLocation : apiLocations) {
            try {
                locations.add(createLocationWithVehicles(request, apiLocation));
            } catch (InvalidInstantiationException e) {
                loggingHelper.logException(e);
            }
        }
    }

    private Location createLocationWithVehicles(SearchRequest request, ApiLocation apiLocation)
            throws InvalidInstantiationException {
        // Vehicles are built before the builder because the location id may be taken from them.
        // The day start is recomputed for each location from the same request.
        List<Vehicle> vehicles = getVehicles(apiLocation, getTimeAtStartOfDay(request));
        GeoPosition geoPosition = new GeoPosition(apiLocation.getLatitude(), apiLocation.getLongitude());
        return new Location.Builder()
                .id(getLocationId(apiLocation, vehicles))
                .position(geoPosition)
                .distanceInMeters(locationHelper.getDistanceInMeters(geoPosition, request.getPosition()))
                .description(apiLocation.getDescription())
                .streetAddress(apiLocation.getStreetAddress())
                .vehicles(vehicles)
                .inCommunications(apiLocation.isInCommunications())
                .timeZone(timeHelper.getTimeZoneForId(apiLocation.getTimeZone()))
                .directions(apiLocation.getDirections())
                .thumbnailUrls(apiLocation.getThumbnailUrls())
                .walkingTimeInSeconds(apiLocation.getWalkingTimeInSeconds())
                .build();
    }

    private List<Vehicle> getVehicles(ApiLocation apiLocation, DateTime timeAtStartOfDay) {
        List<Vehicle> vehicles = new ArrayList<>();
        // createVehicleModel returns null for any vehicle it rejects, so those are filtered out
        // here; a location whose vehicles are all rejected ends up with an empty list.
        for (ApiVehicle apiVehicle : apiLocation.getVehicles()) {
            Vehicle vehicle = createVehicleModel(apiVehicle, timeAtStartOfDay, apiLocation.getTimeZone());
            if (vehicle != null) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    private Vehicle createVehicleModel(ApiVehicle apiVehicle, DateTime timeAtStartOfDay,
                                       String timeZoneId) {
        try {
            List<AvailabilitySegment> cappedSegments = apiVehicle.availabilitySegments();
            VehicleAvailability availability = null;
            // With no segments the vehicle is treated as available for the whole day starting at
            // timeAtStartOfDay; otherwise the given segments are used as they come.
            if (cappedSegments.isEmpty()) {
                availability =
                        VehicleAvailability.VehicleAvailabilities.createWholeDayAvailabilityFor(
                                timeAtStartOfDay);
            } else {
                availability = new VehicleAvailability(
                        cappedSegments,
                        false);
            }
            // The rate check comes after availability is built, so a vehicle whose rates fail is
            // logged and dropped even if its availability was fine.
            if (!apiVehicle.areRatesValidForSearch()) {
                Exception e = new InvalidInstantiationException(apiVehicle, "rates was empty");
                loggingHelper.logException(e);
                return null;
            }
            return apiVehicle.toVehicle(availability);
        } catch (InvalidInstantiationException e) {
            loggingHelper.logException(e);
            return null;
        }
    }

    /**
     * A location without an id is treated as floating and takes the id of its single vehicle.
     */
    private String getLocationId(ApiLocation apiLocation, List<Vehicle> vehicles)
            throws InvalidInstantiationException {
        if (isFloatingLocation(apiLocation, vehicles)) {
            return vehicles.get(0).getId();
        } else {
            return apiLocation.getId();
        }
    }

    /**
     * A location counts as floating only if its id is null and it has exactly one vehicle that is
     * bookable as floating. A null id with any other vehicle count, or with one non-floating
     * vehicle, throws, and addLocations then drops the location. Rejected vehicles are filtered
     * out before this check, so a location that arrived with two vehicles but kept one can still
     * qualify.
     */
    private boolean isFloatingLocation(ApiLocation apiLocation, List<Vehicle> vehicles)
            throws InvalidInstantiationException {
        if (apiLocation.getId() == null) {
            if (vehicles.size() != 1 || !vehicles.get(0).isBookableAsFloating()) {
                throw new InvalidInstantiationException(apiLocation,
                        "ApiFloatingLocation: not floating and id is null");
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts in place in ascending order, so a location at 120 m comes before one at 850 m.
     * Collections.sort is stable, so equal distances keep the order the service returned.
     */
    private void sortLocationsByDistance(List<Location> locations) {
        Collections.sort(locations,
                (location, location2) -> Float.compare(location.getDistanceInMeters(),
                        location2.getDistanceInMeters()));
    }

    /**
     * Keeps the original request so the success event can pair the results with the search that
     * produced them.
     */
    private class SearchSubscriber extends BaseProvider<List<Location>>.BaseSubscriber {
        private final SearchRequest searchRequest;

        SearchSubscriber(SearchRequest searchRequest) {
            this.searchRequest = searchRequest;
        }

        @Override
        protected void onSuccess(List<Location> locations) {
            post(new SearchSuccess(locations, searchRequest));
        }

        @Override
        protected SearchFailure createFailureEvent(String message) {
            return new SearchFailure(message);
        }
    }
}
