/*
 * Answers photo requests arriving on the Otto bus by asking the service for one location's photos
 * and posting the result back on the bus. Each request gets its own subscriber that holds the
 * location id. Because of that, success and failure events name the location they answer, even
 * when several requests are in flight at once.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosAvailable;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosFailure;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosRequest;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationPhotosProvider extends StatelessProvider<List<String>> {
    @Inject
    public LocationPhotosProvider(Bus bus) {
        super(bus);
    }

    @SuppressWarnings("ALL")
    @Subscribe
    public void onLocationPhotosRequest(LocationPhotosRequest event) {
        String locationId = event.getLocationId();
        makeRequest(getService().getLocationPhotos(locationId), new ProviderSubscriber(locationId));
    }

    private class ProviderSubscriber extends BaseSubscriber {
        private final String locationId;

        private ProviderSubscriber(String locationId) {
            this.locationId = locationId;
        }

        @Override
        protected void onSuccess(List<String> response) {
            // The photo list goes out unchanged; an empty list is still posted as a success.
            post(new LocationPhotosAvailable(locationId, response));
        }

        @Override
        protected LocationPhotosFailure createFailureEvent(String error) {
            return new LocationPhotosFailure(locationId, error);
        }
    }
}
