/*
 * Answers one-way location requests by fetching drop-off locations from the bridge service,
 * sorting them nearest to the user first and posting them as LocationDetails. The service call is
 * zipped with the request position so the sorter receives both. The sort first computes each
 * location's distance once into a map keyed by id. It then orders the list by those values and
 * converts each entry with the one-way service type. Request errors are posted as LocationsFailure
 * carrying the error text.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiLocation;
import com.dranoza.dranoza.events.locations.LocationsAvailable;
import com.dranoza.dranoza.events.locations.LocationsFailure;
import com.dranoza.dranoza.events.locations.OneWayLocationsRequest;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func2;

@Singleton
public class OneWayDropOffLocationProvider extends StatelessProvider<List<LocationDetails>> {

    @Inject
    public OneWayDropOffLocationProvider(Bus bus) {
        super(bus);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLocationsRequest(OneWayLocationsRequest request) {
        GeoPosition position = request.getPosition();
        Optional<String> pickupLocationId = request.getPickupLocationId();

        makeRequest(
            Observable.zip(
                    getBridgeService().getOneWayDropOffLocations(position.getLatitude(), position.getLongitude(), request.getAccountId(), pickupLocationId.orElse(null)),
                    Observable.just(position),
                    new SortLocationsByDistance()),
            new ProviderSubscriber()
        );
    }

    private class ProviderSubscriber extends BaseSubscriber {
        @Override
        protected void onSuccess(List<LocationDetails> response) {
            post(new LocationsAvailable(response));
        }

        @Override
        protected LocationsFailure createFailureEvent(String error) {
            return new LocationsFailure(error);
        }
    }

    private class SortLocationsByDistance implements Func2<List<ApiLocation>, GeoPosition, List<LocationDetails>> {
        /**
         * A new sorter, and so a new helper, is created for every request.
         */
        private final LocationHelper locationHelper = new LocationHelper();

        @Override
        public List<LocationDetails> call(List<ApiLocation> locations, final GeoPosition geoPosition) {
            final Map<String, Float> locationIdsWithDistance = createLocationIdsWithDistanceMap(locations, geoPosition);

            // Sorts the service's list in place. Locations that share an id share one map entry,
            // so all of them sort by the last one's distance. For example, id A at 3.0 and id A at
            // 1.0 both sort as 1.0.
            Collections.sort(locations, (a, b) -> Float.compare(locationIdsWithDistance.get(a.getId()), locationIdsWithDistance.get(b.getId())));

            return getLocationDetails(locations);
        }


        private Map<String, Float> createLocationIdsWithDistanceMap(List<ApiLocation> locations, GeoPosition geoPosition) {
            final Map<String, Float> locationIdsWithDistance = new HashMap<>();
            for (ApiLocation location : locations) {
                GeoPosition locationGeoPosition = new GeoPosition(location.getLatitude(), location.getLongitude());
                float distanceFromUser = locationHelper.getDistance(geoPosition, locationGeoPosition);
                locationIdsWithDistance.put(location.getId(), distanceFromUser);
            }
            return locationIdsWithDistance;
        }

        /**
         * Keeps the sorted order. Every location is converted as ONE_WAY, and an empty input gives
         * an empty list.
         */
        private List<LocationDetails> getLocationDetails(List<ApiLocation> locations) {
            List<LocationDetails> locationDetails = new ArrayList<>();
            for (ApiLocation location : locations) {
                locationDetails.add(location.toLocationDetails(ServiceType.ONE_WAY));
            }
            return locationDetails;
        }
    }
}
