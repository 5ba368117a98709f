// Stand-in for the map SDK's com.google.android.gms.maps.GoogleMap. It draws no tiles: it keeps the
// markers, polygons, camera, padding, settings and listeners the app sets, works out the camera and
// the visible region from the map view's size (Web Mercator, 256 dp world at zoom 0), and reports
// camera moves to the listeners on the main thread. Tests read it back through getMarkers(),
// getPolygons(), getPadding(), isMyLocationEnabled(), isIndoorEnabled(), and act on it through
// clickMarker(..), clickMap(..) and moveCameraByGesture(..).
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double WORLD_SIZE_DP = 256.0;
    private static final double MAX_MERCATOR_LATITUDE = 85.05112878;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private View view;
    private CameraPosition camera;
    private final int[] padding = {0, 0, 0, 0};
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private int nextMarkerId;
    private int nextPolygonId;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraChangeListener cameraChangeListener;

    /**
     * Made by SupportMapFragment / MapFragment for their view. A test may make one for any view
     * (or none: then the screen size stands in for the view size). options may be null.
     */
    public GoogleMap(View view, GoogleMapOptions options) {
        this.view = view;
        CameraPosition initial = options != null ? options.getCamera() : null;
        if (initial == null) {
            initial = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
        }
        camera = new CameraPosition(initial.target, clampZoom(initial.zoom));
        if (options != null && options.getZoomControlsEnabled() != null) {
            uiSettings.setZoomControlsEnabled(options.getZoomControlsEnabled());
        }
    }

    void setView(View view) {
        this.view = view;
    }

    // ----- drawing -----

    public Marker addMarker(MarkerOptions options) {
        Marker[] holder = new Marker[1];
        Marker marker = new Marker("m" + nextMarkerId++, options, () -> markers.remove(holder[0]));
        holder[0] = marker;
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon[] holder = new Polygon[1];
        Polygon polygon = new Polygon("pg" + nextPolygonId++, options, () -> polygons.remove(holder[0]));
        holder[0] = polygon;
        polygons.add(polygon);
        return polygon;
    }

    /** The markers now on the map, oldest first (a copy). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polygons now on the map, oldest first (a copy). */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    // ----- settings -----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    /** The caller must hold a location permission, as with the real layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Pixels of the view kept clear of map controls; the camera target is the centre of what is
     * left.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** left, top, right, bottom (a copy). */
    public int[] getPadding() {
        return padding.clone();
    }

    // ----- listeners -----

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** The map has nothing to load, so the callback is posted to the main thread at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /**
     * A tap on marker: the click listener runs; unless it returns true, the camera centres on
     * the marker. Returns whether the listener consumed the click.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            applyCamera(CameraUpdateFactory.newLatLng(marker.getPosition()),
                    OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        return consumed;
    }

    /** A tap on the map at point. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A user's drag or pinch that ends at what update describes. */
    public void moveCameraByGesture(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // ----- camera -----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The camera takes the new position at once; move-started, camera-change and camera-idle are
     * then posted to the main thread.
     *
     * @throws IllegalStateException for bounds whose padding leaves no room in the view
     */
    public void moveCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** As moveCamera; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public Projection getProjection() {
        DisplayMetrics metrics = displayMetrics();
        int width = viewWidth(metrics);
        int height = viewHeight(metrics);
        double worldDp = WORLD_SIZE_DP * Math.pow(2, camera.zoom);
        double leftDp = ((width - padding[0] - padding[2]) / 2.0 + padding[0]) / metrics.density;
        double rightDp = ((width - padding[0] - padding[2]) / 2.0 + padding[2]) / metrics.density;
        double topDp = ((height - padding[1] - padding[3]) / 2.0 + padding[1]) / metrics.density;
        double bottomDp = ((height - padding[1] - padding[3]) / 2.0 + padding[3]) / metrics.density;

        double west = camera.target.longitude - leftDp * 360.0 / worldDp;
        double east = camera.target.longitude + rightDp * 360.0 / worldDp;
        if (east - west >= 360.0) {
            west = -180.0;
            east = 179.999999;
        }
        double targetY = mercatorY(camera.target.latitude);
        double north = latitudeOf(targetY + topDp * 2 * Math.PI / worldDp);
        double south = latitudeOf(targetY - bottomDp * 2 * Math.PI / worldDp);
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new Projection(new VisibleRegion(bounds));
    }

    private void applyCamera(CameraUpdate update, int reason) {
        CameraPosition position = positionAfter(update);
        camera = position;
        mainHandler.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    private CameraPosition positionAfter(CameraUpdate update) {
        if (update.bounds == null) {
            float zoom = update.zoom != null ? update.zoom : camera.zoom;
            return new CameraPosition(update.target, clampZoom(zoom));
        }
        DisplayMetrics metrics = displayMetrics();
        int usableWidth = viewWidth(metrics) - padding[0] - padding[2] - 2 * update.boundsPadding;
        int usableHeight = viewHeight(metrics) - padding[1] - padding[3] - 2 * update.boundsPadding;
        if (usableWidth <= 0 || usableHeight <= 0) {
            throw new IllegalStateException(
                    "View size is too small after padding is applied for newLatLngBounds");
        }
        LatLngBounds bounds = update.bounds;
        double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (longitudeSpan < 0) {
            longitudeSpan += 360.0;
        }
        double mercatorSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double zoomX = longitudeSpan > 0
                ? log2(usableWidth / metrics.density * 360.0 / (longitudeSpan * WORLD_SIZE_DP))
                : MAX_ZOOM;
        double zoomY = mercatorSpan > 0
                ? log2(usableHeight / metrics.density * 2 * Math.PI / (mercatorSpan * WORLD_SIZE_DP))
                : MAX_ZOOM;
        return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)));
    }

    private DisplayMetrics displayMetrics() {
        return view != null ? view.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /** The view's width, or the screen's before the view is laid out. */
    private int viewWidth(DisplayMetrics metrics) {
        int width = view != null ? view.getWidth() : 0;
        return width > 0 ? width : metrics.widthPixels;
    }

    private int viewHeight(DisplayMetrics metrics) {
        int height = view != null ? view.getHeight() : 0;
        return height > 0 ? height : metrics.heightPixels;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_MERCATOR_LATITUDE, Math.min(MAX_MERCATOR_LATITUDE, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    // ----- listener types -----

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed (the camera then stays put). */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
