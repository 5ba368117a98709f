// Stand-in for the reactive location library's
// pl.charmas.android.reactivelocation.ReactiveLocationProvider (RxJava 1): reverse geocoding handed
// on to android.location.Geocoder.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * On subscription (on the subscribing thread) asks the Geocoder for at most maxResults
     * addresses near the point and emits them as one list (maybe empty); an IOException is
     * delivered as an error.
     */
    @SuppressWarnings("deprecation")
    public Observable<List<Address>> getReverseGeocodeObservable(double latitude, double longitude, int maxResults) {
        return Observable.fromCallable(() -> {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, maxResults);
            return addresses != null ? addresses : Collections.<Address>emptyList();
        });
    }
}
