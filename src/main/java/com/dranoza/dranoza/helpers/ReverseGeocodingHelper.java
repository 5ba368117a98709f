/*
 * Turns a GeoPosition into a street address off the main thread and delivers it on the main
 * thread, either into a TextView or to a listener. Each call builds a fresh observable from
 * CachedReverseGeocodeObservable. It answers from a 50-entry LRU cache shared by all calls, or
 * asks ReactiveLocationProvider for one address and caches it. Work subscribes on a single-thread
 * scheduler made once per helper, so lookups run one after another. The returned Subscription lets
 * the caller cancel a pending lookup.
 */
package com.dranoza.dranoza.helpers;

import android.location.Address;
import android.util.LruCache;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.GeoPosition;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

@Singleton
public class ReverseGeocodingHelper {
    /**
     * When a 51st position is cached, the least recently used entry is evicted.
     */
    private static final int CACHE_MAX_ENTRIES = 50;

    /**
     * Shows the street address alone when passed as the format to the TextView overload.
     */
    public static final String DEFAULT_ADDRESS_FORMAT = "%s";

    /**
     * Cache hits depend on GeoPosition's equals and hashCode. LruCache synchronizes its methods,
     * so the processing thread can write while other threads read.
     */
    private final LruCache<GeoPosition,Address> reverseGeocodeCache = new LruCache<>(CACHE_MAX_ENTRIES);

    private final ReactiveLocationProvider reactiveLocationProvider;
    private final AddressHelper addressHelper;
    private final Scheduler processingScheduler;
    private final Scheduler observeOnScheduler;

    @Inject
    ReverseGeocodingHelper(ReactiveLocationProvider reactiveLocationProvider, AddressHelper addressHelper, RxSchedulerFactory schedulerFactory) {
        this.reactiveLocationProvider = reactiveLocationProvider;
        this.addressHelper = addressHelper;
        // A new executor per helper instance; as the helper is a singleton, all lookups queue on
        // this one thread.
        this.processingScheduler = schedulerFactory.newSingleThreadScheduler();
        this.observeOnScheduler = schedulerFactory.mainThread();
    }

    /**
     * The StreetAddressLoadable is built here, before subscribing, so it captures the text the
     * view shows right now as its not-loaded message.
     */
    public Subscription reverseGeocode(TextView textView, String format, GeoPosition geoPosition) {
        return reverseGeocode(new StreetAddressLoadable(addressHelper, textView, format), geoPosition);
    }

    public Subscription reverseGeocode(GeoPosition geoPosition, ReverseGeocodeListener reverseGeocodeListener) {
        // An error reaches the listener as Optional.empty() and success as the street address. If
        // the provider returns no address, the stream just completes and the listener is never
        // called.
        Subscription result = getReverseGeocodeObservable(geoPosition)
                .map(addressHelper::getStreetAddress)
                .subscribe(
                    address -> reverseGeocodeListener.handleResult(Optional.of(address)),
                    throwable -> reverseGeocodeListener.handleResult(Optional.empty()));

        return result;
    }

    /**
     * Accepts any Loadable; the TextView overload passes a StreetAddressLoadable.
     */
    Subscription reverseGeocode(LoadableSubscriber.Loadable<Address> loadable, GeoPosition geoPosition) {
        return getReverseGeocodeObservable(geoPosition).subscribe(new LoadableSubscriber(loadable));
    }

    private Observable<Address> getReverseGeocodeObservable(GeoPosition geoPosition) {
        // Observable.create defers the cache check until subscription, so because of subscribeOn
        // the cache is read on the processing thread, not the caller's.
        return Observable.create(new CachedReverseGeocodeObservable(geoPosition))
            .subscribeOn(processingScheduler)
            .observeOn(observeOnScheduler);
    }

    /**
     * Runs once per subscription. On a cache hit it emits the stored Address. On a miss it asks
     * the provider, flattens the returned list into single items and caches each non-null one
     * before passing it on.
     */
    private class CachedReverseGeocodeObservable implements Observable.OnSubscribe<Address> {
        /**
         * Requests at most one result, so at most one address is cached per position.
         */
        private static final int SINGLE_ADDRESS_PER_POSITION = 1;
        private final GeoPosition geoPosition;

        private CachedReverseGeocodeObservable(GeoPosition geoPosition) {
            this.geoPosition = geoPosition;
        }

        @Override
        public void call(Subscriber<? super Address> subscriber) {
            // LruCache.get returns null on a miss, which selects the provider path.
            Address cachedResult = reverseGeocodeCache.get(geoPosition);
            if (cachedResult == null) {
                reactiveLocationProvider
                    .getReverseGeocodeObservable(geoPosition.getLatitude(), geoPosition.getLongitude(), SINGLE_ADDRESS_PER_POSITION)
                    .flatMap(Observable::from)
                    .map(address -> {
                        // Null addresses are still passed on but not cached, because LruCache.put
                        // throws on a null value.
                        if (address != null) {
                            outerHelper().reverseGeocodeCache.put(geoPosition, address);
                        }
                        return address;
                    })
                    .subscribe(subscriber);
            } else {
                // Emits the cached address and completes, the same shape as a one-item provider
                // result.
                Observable.just(cachedResult).subscribe(subscriber);
            }
        }

        private ReverseGeocodingHelper outerHelper() {
            return ReverseGeocodingHelper.this;
        }
    }

    /**
     * Called on the main thread, since the stream observes on mainThread.
     */
    public interface ReverseGeocodeListener {
        void handleResult(Optional<String> address);
    }

    /**
     * Renders into one TextView. notLoadedMessage holds the text the view had when this object was
     * created and is restored by didNotLoad.
     */
    static class StreetAddressLoadable implements LoadableSubscriber.Loadable<Address> {
        private final TextView textView;
        private final String format;
        private final AddressHelper addressHelper;
        private final String notLoadedMessage;

        StreetAddressLoadable(AddressHelper addressHelper, TextView textView, String format) {
            this.textView = textView;
            this.format = format;
            this.addressHelper = addressHelper;
            // getText can return null, in which case didNotLoad later sets null text.
            if (textView.getText() != null) {
                this.notLoadedMessage = textView.getText().toString();
            } else {
                this.notLoadedMessage = null;
            }
        }

        @Override
        public void loading() {
            // Overwrites the view's text; the original was already saved in the constructor.
            textView.setText(R.string.value_loading_message);
        }

        @Override
        public void didNotLoad() {
            textView.setText(notLoadedMessage);
        }

        @Override
        public void load(Address result) {
            // Example: format "Near %s" with street "Main Street" gives "Near Main Street";
            // String.format uses the default locale here.
            textView.setText(String.format(format, addressHelper.getStreetAddress(result)));
        }
    }
}
