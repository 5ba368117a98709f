/*
 * Base for fragments that need the device position: subclasses call getLocation or
 * getCurrentLocation and get the answer through onPositionUpdated or onLocationTimeout.
 * getLocation first tries LocationHelper's last known position within 2000 m. Otherwise
 * getCurrentLocation creates and connects a GoogleApiClient on demand. Once connected, it asks for
 * up to 5 low-power updates a second apart while a 7-second timer runs. The first fix within
 * maxAcceptedLocationAccuracyInMeters stops the timer and the updates; otherwise the timer cancels
 * the updates and reports a timeout. locationPending marks an open request, is saved with the
 * instance state and is re-issued in onCreate; onStop disconnects the client and drops posted
 * timers.
 */
package com.dranoza.dranoza.ui.shared.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.ui.shared.ErrorDialogFragment;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class LocationBaseFragment<T> extends BaseFragment<T> {

    /**
     * Default accuracy limit for canUseLocation; subclasses change it by overriding
     * maxAcceptedLocationAccuracyInMeters.
     */
    private static final int DEFAULT_LOCATION_MAX_ACCEPTED_ACCURACY_IN_METERS = 100;
    public static final int MARKET_WIDE_LOCATION_ACCURACY_IN_METERS = 2000;
    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult.
     */
    public static final int CONNECTION_RESOLUTION_REQUEST = 9001;
    public static final long LOCATION_TIMEOUT_DELAY_MILLIS = 7000;
    public static final int LOCATION_MAX_UPDATES_NUMBER = 5;
    public static final long LOCATION_UPDATE_INTERVAL = 1000;

    protected GoogleApiClient apiClient;

    private static final String LOCATION_PENDING = "location pending";
    private boolean locationPending;

    @Inject public LocationHelper locationHelper;
    @Inject Provider<ErrorDialogFragment> errorDialogFragmentProvider;

    /**
     * Bound to the Looper of the thread that creates the fragment; it runs the timeout runnable.
     */
    Handler handler = new Handler();

    protected final GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
        new OnConnectionFailedListener();

    /**
     * Runs 7000 ms after a request starts if no usable fix stopped it. Updates are cancelled even
     * when the fragment is detached, but onLocationTimeout is called only while it is added, and
     * the pending flag is cleared either way.
     */
    final Runnable locationTimeoutRunnable = () -> {
        cancelLocationUpdates();
        if (isAdded()) {
            onLocationTimeout();
        }
        locationPending = false;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            locationPending = savedInstanceState.getBoolean(LOCATION_PENDING);
            // An interrupted request is restarted; this instance has no client yet, so
            // getCurrentLocation creates and connects one.
            if (locationPending) {
                getCurrentLocation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        disconnectApiClient();
        // A null token removes every posted runnable, including the timeout, so no timeout fires
        // after the fragment stops.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkIfServiceAvailableAndShowErrorMessage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(LOCATION_PENDING, locationPending);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONNECTION_RESOLUTION_REQUEST:
                // After the user resolves the connection problem, the location request is retried.
                if (resultCode == Activity.RESULT_OK)
                    getCurrentLocation();
                break;
        }
    }

    protected final GoogleApiClient.ConnectionCallbacks connectionCallbacks =
        new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // Each successful connection starts the timer and the update request.
                requestCurrentLocation();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        };

    protected final LocationListener locationListener = location -> {
        // Only a fix that passes canUseLocation stops the timeout and the updates, and reports a
        // position.
        if (isAdded() && canUseLocation(location)) {
            handler.removeCallbacks(locationTimeoutRunnable);
            cancelLocationUpdates();
            notifyWithPosition(new GeoPosition(location.getLatitude(), location.getLongitude()));
        }
    };

    public abstract void onLocationTimeout();

    public abstract void onPositionUpdated(GeoPosition position);

    public void getLocation() {
        // Accepts a cached position only within 2000 m accuracy and reports it without a client or
        // timer; otherwise it falls back to a live fix.
        locationHelper.bestLastKnownPosition(MARKET_WIDE_LOCATION_ACCURACY_IN_METERS)
            .ifPresentOrElse(
                this::notifyWithPosition,
                this::getCurrentLocation);
    }

    public void getCurrentLocation() {
        // Set before connecting, so a recreation during the connect step restarts the request
        // through onCreate.
        locationPending = true;
        if (isApiClientConnected()) {
            requestCurrentLocation();
        } else {
            // Created once per fragment instance; later calls reconnect the same client.
            if (apiClient == null) {
                apiClient = locationHelper.createLocationClient(
                    connectionCallbacks, connectionFailedListener);
            }
            apiClient.connect();
        }
    }

    public boolean isLocationPending() {
        return locationPending;
    }


    public void checkIfServiceAvailableAndShowErrorMessage() {
        if (!locationHelper.activeLocationServicesEnabled()) {
            optionallyShowEnableLocationServicesMessage();
        } else {
            int playServicesAvailabilityCode = locationHelper.isGooglePlayServicesAvailable();
            if (playServicesAvailabilityCode != ConnectionResult.SUCCESS) {
                showErrorDialog(playServicesAvailabilityCode);
            }
        }
    }

    protected void optionallyShowEnableLocationServicesMessage() {
        showMessage(getString(R.string.enable_location_services_message));
    }

    protected void requestCurrentLocation() {
        // The timer starts before the request, so a provider that never answers still ends in
        // onLocationTimeout.
        startTimeoutTimer();
        locationHelper.requestUpdates(apiClient, createLocationRequest(), locationListener);
    }

    protected LocationRequest createLocationRequest() {
        // At most 5 fixes, one per second. If all 5 arrive within the 7 s timeout and none passes
        // canUseLocation, no more updates come and the timeout then reports failure.
        return new LocationRequest()
            .setPriority(LocationRequest.PRIORITY_LOW_POWER)
            .setInterval(LOCATION_UPDATE_INTERVAL)
            .setFastestInterval(LOCATION_UPDATE_INTERVAL)
            .setNumUpdates(LOCATION_MAX_UPDATES_NUMBER);
    }

    protected void showErrorDialog(int connectionErrorCode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog errorDialog = locationHelper
                .getErrorDialog(connectionErrorCode, activity, 0);
            // No dialog is shown when the helper returns no dialog for the code.
            if (errorDialog != null) {
                ErrorDialogFragment errorFragment = errorDialogFragmentProvider.get();
                errorFragment.setDialog(errorDialog);
                errorFragment.show(activity.getSupportFragmentManager(), null);
            }
        }
    }

    private void cancelLocationUpdates() {
        // Skipped when the client is missing or disconnected.
        if (isApiClientConnected())
            locationHelper.cancelLocationUpdates(apiClient, locationListener);
    }

    private void startTimeoutTimer() {
        handler.postDelayed(locationTimeoutRunnable, LOCATION_TIMEOUT_DELAY_MILLIS);
    }

    private boolean canUseLocation(Location location) {
        // For example, with the default limit an 80 m fix is used and a 150 m fix is ignored; a
        // fix with no accuracy value is ignored as well.
        return location != null
            && location.hasAccuracy()
            && location.getAccuracy() <= maxAcceptedLocationAccuracyInMeters();
    }

    protected int maxAcceptedLocationAccuracyInMeters() {
        return DEFAULT_LOCATION_MAX_ACCEPTED_ACCURACY_IN_METERS;
    }

    private boolean isApiClientConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    private void notifyWithPosition(GeoPosition geoPosition) {
        onPositionUpdated(geoPosition);
        // Cleared after the subclass callback, so isLocationPending still reads true inside
        // onPositionUpdated.
        locationPending = false;
    }

    private void disconnectApiClient() {
        if (isApiClientConnected())
            apiClient.disconnect();
    }

    private class OnConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Resolvable failures start the system resolution flow, whose result returns to
            // onActivityResult under CONNECTION_RESOLUTION_REQUEST; other failures show the error
            // dialog.
            if (connectionResult.hasResolution()) {
                resolve(connectionResult);
            } else {
                showErrorDialog(connectionResult.getErrorCode());
            }
        }

        private void resolve(ConnectionResult connectionResult) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                try {
                    connectionResult.startResolutionForResult(activity, CONNECTION_RESOLUTION_REQUEST);
                } catch (IntentSender.SendIntentException exception) {
                    // A failed resolution intent is only logged; no dialog or retry follows.
                    loggingHelper.logIfRelevant(exception);
                }
            }
        }
    }
}
