// Stand-in for the location SDK's com.google.android.gms.location.FusedLocationProviderApi: hands
// location update requests on to android.location.LocationManager, listening to every enabled
// provider but the passive one and passing each fix to the app's listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    /**
     * Updates arrive on the calling thread's looper (the main looper if it has none) until
     * removeLocationUpdates, request.getNumUpdates() fixes, or client.disconnect(). A second
     * request for the same listener replaces the first. Needs a location permission, as
     * LocationManager does.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        removeLocationUpdates(client, listener);
        LocationManager locationManager = locationManager(client);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Forwarder forwarder = new Forwarder(client, listener, request.getNumUpdates());
        client.getLocationRequests().put(listener, forwarder);
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forwarder, looper);
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forwarder = client.getLocationRequests().remove(listener);
        if (forwarder != null) {
            locationManager(client).removeUpdates(forwarder);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Passes platform fixes to the app's listener and stops after the allowed number. */
    private final class Forwarder implements android.location.LocationListener {
        private final GoogleApiClient client;
        private final LocationListener listener;
        private int updatesLeft;

        Forwarder(GoogleApiClient client, LocationListener listener, int numUpdates) {
            this.client = client;
            this.listener = listener;
            this.updatesLeft = numUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            Map<LocationListener, android.location.LocationListener> requests = client.getLocationRequests();
            if (requests.get(listener) != this || updatesLeft <= 0) {
                return;
            }
            updatesLeft--;
            if (updatesLeft == 0) {
                removeLocationUpdates(client, listener);
            }
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
