/*
 * Debounces GoogleMap camera changes and passes a settled camera position to a SettledListener. A
 * position is passed on only after the camera has been still for DELAY_INTERVAL ms and its target
 * has moved more than DELTA_IN_METERS from the last reported target. Each onCameraChange removes
 * the pending Runnable and posts it again on the Handler. When the Runnable fires, notifyListener
 * checks the distance, reports the position along with a zoom flag, and records the new target.
 * The constructor hands this tracker to the listener.
 */
package com.dranoza.dranoza.map;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.shared.helpers.NumbersComparisonHelper;

public class MapCameraTracker implements GoogleMap.OnCameraChangeListener {
    public static final int DELAY_INTERVAL = 500;
    public static final float DELTA_IN_METERS = 100.0f;

    private final Runnable runnable = () -> notifyListener();
    /**
     * The no-argument Handler uses the Looper of the constructing thread, so notifyListener runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    private CameraPosition lastMovedPosition;
    /**
     * Because this starts at (0,0), the first settle is reported unless the camera lies within 100
     * m of that point.
     */
    private LatLng lastSettledPosition = new LatLng(0,0);
    private float lastZoomLevel;
    private final SettledListener listener;
    private LocationHelper locationHelper = new LocationHelper();

    public MapCameraTracker(SettledListener settledListener) {
        this.listener = settledListener;
        settledListener.setMapTracker(this);
    }

    public interface SettledListener {
        void setMapTracker(MapCameraTracker mapCameraTracker);

        void onMapSettled(CameraPosition position, boolean hasZoomed);
    }

    public float distanceInMeters(LatLng latLng1, LatLng latLng2) {
        // Narrowing to float gives up some coordinate precision before the distance is measured.
        GeoPosition p1 = new GeoPosition((float)latLng1.latitude, (float)latLng1.longitude);
        GeoPosition p2 = new GeoPosition((float)latLng2.latitude, (float)latLng2.longitude);
        return locationHelper.getDistanceInMeters(p1, p2);
    }

    // Debounce camera movements: only notify once the camera has been still for DELAY_INTERVAL ms
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        lastMovedPosition = cameraPosition;
        cancelPendingMapUpdates();
        handler.postDelayed(runnable, DELAY_INTERVAL);
    }

    public void cancelPendingMapUpdates() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void notifyListener() {
        if(distanceInMeters(lastMovedPosition.target, lastSettledPosition) > DELTA_IN_METERS) {
            listener.onMapSettled(lastMovedPosition, hasZoomed());
            lastSettledPosition = lastMovedPosition.target;
        }
        // The zoom level is stored even when nothing is reported. If the zoom goes from 10 to 12
        // without moving 100 m, the next reported settle compares against 12, not 10.
        lastZoomLevel = lastMovedPosition.zoom;
    }

    private boolean hasZoomed() {
        return NumbersComparisonHelper.hasZoomLevelChanged(lastMovedPosition.zoom, lastZoomLevel);
    }
}
