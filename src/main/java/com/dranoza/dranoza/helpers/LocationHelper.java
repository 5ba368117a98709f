/*
 * Answers the app's location questions using Android's LocationManager and Google Play services:
 * whether location providers or airplane mode are on, the freshest accurate last-known position,
 * distances between positions, and a rough region around the user. The LocationManager is fetched
 * lazily from the field-injected application context, so injection must finish before any provider
 * query. Fused-location client creation and update requests pass straight through to Play
 * services. The enable-location dialog is built by LocationDialogHelper and shown through the
 * caller's FragmentManager.
 */
package com.dranoza.dranoza.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.shared.DriverManager;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationHelper {
    /**
     * Accuracy cut-off in metres passed to bestLastKnownLocation; a last-known fix counts for the
     * locate-me button only if its accuracy radius is below this value.
     */
    public static final int REQUIRED_LOCATE_ME_BUTTON_ACCURACY = 10000;
    /**
     * Fixes whose timestamp is 10 minutes or more before now are ignored.
     */
    static final long MAX_LAST_KNOWN_LOCATION_AGE = TimeUnit.MINUTES.toMillis(10);
    static final int LAT_LNG_INCREMENT_FOR_APPROX_100KM = 1;
    public static final String LOCATION_ENABLE_DIALOG_TAG = "LOCATION_ENABLE_DIALOG_TAG";
    private static final float METRES_TO_MILES = 0.000621371f;
    private static final List<String> MILE_LOCALES = Arrays.asList("en-US", "en-GB", "en-VI");
    private LocationManager locationManager;

    @ForApplication @Inject Context context;
    @Inject LocationDialogHelper locationDialogHelper;
    @Inject DriverManager driverManager;
    @Inject PermissionsHelper permissionsHelper;

    public boolean activeLocationServicesEnabled() {
        initLocationManager();
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public GoogleApiClient createLocationClient(GoogleApiClient.ConnectionCallbacks connectionListener,
                                                GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionListener)
                .addOnConnectionFailedListener(failedListener)
                .build();
    }

    /**
     * Converts the metre distance with METRES_TO_MILES, so 1000 m gives about 0.621.
     */
    public float getDistance(GeoPosition position1, GeoPosition position2) {
        return metersToMiles(getDistanceInMeters(position1, position2));
    }

    public float getDistanceInMeters(GeoPosition position1, GeoPosition position2) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(
                position1.getLatitude(), position1.getLongitude(),
                position2.getLatitude(), position2.getLongitude(), result);
        return result[0];
    }

    public int isGooglePlayServicesAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    public Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
    }

    /**
     * Empty when no provider has a fix that passes the accuracy and age filters; coordinates are
     * narrowed from double to float for GeoPosition.
     */
    public Optional<GeoPosition> bestLastKnownPosition(int accuracy) {
        return Optional.ofNullable(bestLastKnownLocation(accuracy))
                .map(location -> new GeoPosition((float) location.getLatitude(), (float) location.getLongitude()));
    }

    public boolean isLocationKnownWellEnoughForLocateMeButton() {
        return bestLastKnownLocation(REQUIRED_LOCATE_ME_BUTTON_ACCURACY) != null;
    }

    public boolean isAirplaneModeOn() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * No permission check happens here; callers are expected to hold location permission before
     * they request updates.
     */
    @SuppressLint("MissingPermission")
    public void requestUpdates(GoogleApiClient locationClient, LocationRequest request, LocationListener listener) {
        LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, request, listener);
    }

    public void cancelLocationUpdates(GoogleApiClient locationClient, LocationListener listener) {
        LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, listener);
    }

    public void showEnableLocationServicesDialog(FragmentManager fragmentManager) {
        // Showing a fragment after the manager has saved its state throws IllegalStateException,
        // so the dialog is skipped instead.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        locationDialogHelper
                .buildEnableLocationServicesDialog(activeLocationServicesEnabled())
                .show(fragmentManager, LOCATION_ENABLE_DIALOG_TAG);
    }

    /**
     * False when either point is null; the distance must be strictly less than the tolerance in
     * metres, so two points 100 m apart with a tolerance of 100 are not near.
     */
    public boolean areNearWithinTolerance(GeoPosition point1, GeoPosition point2, int toleranceMetric) {
        return point1 != null
                && point2 != null
                && (getDistanceInMeters(point1, point2) < toleranceMetric);
    }

    /**
     * Exact, case-sensitive match against MILE_LOCALES: "en-US" gives "mi", while "en-us" or
     * "fr-FR" give "km".
     */
    static String getDistanceUnitFromLocale(String locale) {
        if (MILE_LOCALES.contains(locale))
            return "mi";
        else
            return "km";
    }

    /**
     * Null when no last-known fix is better than 2000 m and younger than
     * MAX_LAST_KNOWN_LOCATION_AGE.
     */
    public LatLngBounds getCurrentRegionBounds() {
        android.location.Location lastKnownLocation = bestLastKnownLocation(2000);
        if (lastKnownLocation == null) {
            return null;
        }
        return getRegionAroundPoint(lastKnownLocation);
    }

    /**
     * Adds and subtracts LAT_LNG_INCREMENT_FOR_APPROX_100KM on both axes; for a fix at (51.5,
     * -0.1) the box runs from (50.5, -1.1) to (52.5, 0.9).
     */
    private LatLngBounds getRegionAroundPoint(android.location.Location lastKnownLocation) {
        LatLng northEast = new LatLng(lastKnownLocation.getLatitude() + LAT_LNG_INCREMENT_FOR_APPROX_100KM, lastKnownLocation.getLongitude() + LAT_LNG_INCREMENT_FOR_APPROX_100KM);
        LatLng southWest = new LatLng(lastKnownLocation.getLatitude() - LAT_LNG_INCREMENT_FOR_APPROX_100KM, lastKnownLocation.getLongitude() - LAT_LNG_INCREMENT_FOR_APPROX_100KM);
        return LatLngBounds.builder().include(northEast).include(southWest).build();
    }

    /**
     * Scans every provider LocationManager knows, enabled or not, and keeps the fix with the
     * smallest accuracy radius that is below the minimum and under ten minutes old. With a minimum
     * of 2000, a GPS fix of 50 m taken 2 minutes ago beats a network fix of 30 m taken 15 minutes
     * ago, because the network fix fails the age test.
     */
    private android.location.Location bestLastKnownLocation(int minimumAccuracyInMetres) {
        initLocationManager();
        android.location.Location bestLocation = null;
        float bestAccuracy = Float.MAX_VALUE;

        for (String provider : locationManager.getAllProviders()) {
            android.location.Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                // All comparisons are strict, so a fix whose accuracy exactly equals the minimum
                // is rejected, and on a tie with the current best the earlier provider is kept.
                if (accuracy < bestAccuracy && accuracy < minimumAccuracyInMetres && (System.currentTimeMillis() - time) < MAX_LAST_KNOWN_LOCATION_AGE) {
                    bestAccuracy = accuracy;
                    bestLocation = location;
                }
            }
        }
        return bestLocation;
    }

    private void initLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private float metersToMiles(float meters) {
        return meters * METRES_TO_MILES;
    }
}
