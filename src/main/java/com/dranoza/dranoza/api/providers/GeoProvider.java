/*
 * Turns reverse-geocode and search-query events from the bus into exactly one GeocodeSuccessResult
 * or GeocodeFailureResult each, and carries the original request so subscribers can match the
 * answer to it. Both handlers go through geocode, which asks the Geocoder for at most one address.
 * They then reach postResult, which builds a NamedLocation from the first address. No state is
 * kept between requests.
 */
package com.dranoza.dranoza.api.providers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.geo.GeocodeFailureResult;
import com.dranoza.dranoza.events.geo.GeocodeQueryRequest;
import com.dranoza.dranoza.events.geo.GeocodeRequest;
import com.dranoza.dranoza.events.geo.GeocodeSuccessResult;
import com.dranoza.dranoza.events.geo.ReverseGeocodeRequest;
import com.dranoza.dranoza.helpers.AddressHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Answers geocoding requests with the device Geocoder. The lookup runs off the main thread, and
 * the result is posted back on it, as the bus requires.
 */
@Singleton
public class GeoProvider {

    @Inject @ForApplication Context context;
    @Inject Geocoder geocoder;
    @Inject LoggingHelper loggingHelper;

    private final Bus bus;
    private final AddressHelper addressHelper;

    @Inject
    public GeoProvider(Bus bus, AddressHelper addressHelper) {
        this.bus = bus;
        this.addressHelper = addressHelper;
        bus.register(this);
    }

    @Subscribe
    public void onReverseGeocodeRequest(ReverseGeocodeRequest request) {
        GeoPosition position = request.getPosition();
        // The limit of 1 makes the Geocoder return at most one address. MAP_MOVED tags the result
        // as coming from a map position rather than a typed search.
        geocode(request, () -> geocoder.getFromLocation(position.getLatitude(), position.getLongitude(), 1),
                LocationSearchType.MAP_MOVED);
    }

    @Subscribe
    public void onGeocodeQueryRequest(GeocodeQueryRequest request) {
        // The typed query goes to the Geocoder unchanged, and the result is tagged
        // SEARCHED_ADDRESS.
        geocode(request, () -> geocoder.getFromLocationName(request.getSearchQuery(), 1),
                LocationSearchType.SEARCHED_ADDRESS);
    }

    /**
     * Any exception thrown by the lookup, such as an IOException when the Geocoder cannot reach
     * its service, goes to the error callback. That callback logs it and posts a failure carrying
     * the exception's message.
     */
    private void geocode(GeocodeRequest request, Callable<List<Address>> lookup, LocationSearchType type) {
        Observable.fromCallable(lookup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> postResult(request, addresses, type),
                        throwable -> {
                            loggingHelper.logException(throwable);
                            bus.post(new GeocodeFailureResult(request, throwable.getMessage()));
                        });
    }

    private void postResult(GeocodeRequest request, List<Address> addresses, LocationSearchType type) {
        // A null or empty answer becomes a failure with a fixed message, so subscribers see one
        // failure event type for both cases.
        if (addresses == null || addresses.isEmpty()) {
            bus.post(new GeocodeFailureResult(request, "No address found"));
            return;
        }
        Address address = addresses.get(0);
        // A reverse request keeps the exact position that was asked about instead of the address's
        // coordinates. A text search has no position of its own, so it takes the address's
        // coordinates.
        GeoPosition position = request instanceof ReverseGeocodeRequest
                ? ((ReverseGeocodeRequest) request).getPosition()
                : new GeoPosition(address.getLatitude(), address.getLongitude());
        NamedLocation namedLocation = new NamedLocation(position, addressHelper.getStreetAddress(address), type);
        // Country code and postal code come straight from the Address and may be null.
        bus.post(new GeocodeSuccessResult(request, namedLocation, address.getCountryCode(), address.getPostalCode()));
    }
}
