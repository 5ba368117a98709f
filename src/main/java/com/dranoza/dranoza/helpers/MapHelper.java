/*
 * Wraps Google Maps operations for the app's map screens: converting between GeoPosition and
 * LatLng, building initial map options, adding pin markers drawn from drawable resources, drawing
 * encoded polygons, and moving the camera to points or to bounds. Bounds-based moves collect
 * points into a LatLngBounds.Builder and go through moveCamera. It widens very flat bounds to a
 * minimum latitude span and pads the view by a dimension resource, retrying without padding if
 * animation throws. The padding array is kept per instance, so separately set top and bottom
 * paddings both stay applied. The locate-me flow asks LocationHelper for a recent, accurate enough
 * position.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.util.List;

import javax.inject.Inject;

public class MapHelper {
    /**
     * Zoom used for the initial map options and whenever getCameraUpdate is asked to zoom.
     */
    public static final int MAP_DEFAULT_ZOOM_LEVEL = 16;
    /**
     * Smallest latitude span, in degrees, that bounds-based camera moves will show; narrower
     * bounds are widened about their centre.
     */
    public static final double MIN_LATITUDE_DEGREES = 0.007;
    private static final String TAG = "MapHelper";
    private final LocationHelper locationHelper;
    private LoggingHelper loggingHelper;
    private final Context context;
    /**
     * Map padding in the left, top, right, bottom order taken by GoogleMap.setPadding; only the
     * top (index 1) and bottom (index 3) entries are ever changed.
     */
    private int[] padding = {0, 0, 0, 0};
    /**
     * With x 0.5 and y 1, the bottom-centre of each marker icon sits on its position, so the pin's
     * tip marks the spot.
     */
    private static final int STANDARD_ANCHOR_Y = 1;
    private static final float STANDARD_ANCHOR_X = 0.5f;

    @Inject
    public MapHelper(@ForApplication Context context, LoggingHelper loggingHelper, LocationHelper locationHelper) {
        this.context = context;
        this.loggingHelper = loggingHelper;
        this.locationHelper = locationHelper;
    }

    public GeoPosition getPositionFromCameraPosition(CameraPosition cameraPosition) {
        // Doubles are narrowed to float, as in convertToPosition.
        return new GeoPosition((float) cameraPosition.target.latitude, (float) cameraPosition.target.longitude);
    }

    public LatLng convertToLatLng(GeoPosition position) {
        return new LatLng(position.getLatitude(), position.getLongitude());
    }

    public GeoPosition convertToPosition(LatLng position) {
        return new GeoPosition((float) position.latitude, (float) position.longitude);
    }

    public GoogleMapOptions createInitialMapOptions(GeoPosition position) {
        return createMapOptions(convertToLatLng(position), MAP_DEFAULT_ZOOM_LEVEL);
    }

    public GoogleMapOptions createMapOptions(LatLng position, float zoomLevel) {
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(position, zoomLevel);
        return new GoogleMapOptions()
                .camera(cameraPosition)
                .zoomControlsEnabled(false);
    }

    public void animateCameraToLatLng(GoogleMap map, GeoPosition location, boolean zoom) {
        map.animateCamera(getCameraUpdate(location, zoom));
    }

    void moveCameraToLatLng(GoogleMap map, GeoPosition location) {
        map.moveCamera(getCameraUpdate(location, true));
    }

    boolean isLocationVisible(GoogleMap map, LatLng location) {
        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        return latLngBounds.contains(location);
    }

    /**
     * The string is decoded as an encoded polyline by PolyUtil; the colours are ARGB ints for the
     * border and the fill.
     */
    Polygon drawPolygon(GoogleMap map, String encodedPolyline, int borderColour, int areaColour) {
        List<LatLng> points = PolyUtil.decode(encodedPolyline);
        return map.addPolygon(new PolygonOptions()
                        .addAll(points)
                        .strokeColor(borderColour)
                        .fillColor(areaColour)
        );
    }

    public Marker addParkingMarker(GoogleMap map, GeoPosition location) {
        return addMarker(map, location, R.drawable.ic_parking_pin);
    }

    public Marker addSearchLocationMarker(GoogleMap map, GeoPosition location) {
        return addMarker(map, location, R.drawable.ic_search_location_marker);
    }

    public void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap at its intrinsic size times scale, truncated
     * to whole pixels: a 48x64 drawable at scale 0.5 becomes 24x32.
     */
    public BitmapDescriptor createScaledBitmapDescriptor(int resourceid, double scale) {
        Drawable drawable = ContextCompat.getDrawable(this.context, resourceid);

        int scaledHeight = (int) (drawable.getIntrinsicHeight() * scale);
        int scaledWidth = (int) (drawable.getIntrinsicWidth() * scale);

        drawable.setBounds(0, 0, scaledWidth, scaledHeight);
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public void moveCameraToShowAllMappables(List<Mappable> mappables, GoogleMap map) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Mappable mappable : mappables) {
            builder.include(convertToLatLng(mappable.getPosition()));
        }
        moveCamera(map, builder);
    }

    /**
     * Move the map camera zoom/pan to show all the polygons in the map and the optional marker position
     *
     * @param polygons array of encoded polygon strings
     * @param markerPosition optional position of a marker to include in showing the bounds
     * @param map the map object
     */
    public void moveCameraToShowAllPolygons(String[] polygons, GeoPosition markerPosition, GoogleMap map) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (String polygon : polygons) {
            for (LatLng point :  PolyUtil.decode(polygon)) {
                boundsBuilder.include(point);
            }
        }
        // A null marker position is skipped, so only the polygon points set the bounds.
        if (markerPosition != null) {
            boundsBuilder.include(convertToLatLng(markerPosition));
        }
        moveCamera(map, boundsBuilder);
    }

    public void moveCameraToShowAllMarkers(List<Marker> markers, GoogleMap map) {
        // Returns early so that no bounds are built from zero points.
        if (markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Marker mark : markers) {
            builder.include(mark.getPosition());
        }
        moveCamera(map, builder);
    }

    /**
     * Stores the value in the per-instance padding array before reapplying it, so a later
     * setTopPadding keeps this bottom value.
     */
    public void setBottomPadding(GoogleMap map, int padding){
        this.padding[3] = padding;
        updatePadding(map);
    }

    public void setTopPadding(GoogleMap map, int padding) {
        this.padding[1] = padding;
        updatePadding(map);
    }

    public void disableMapToolbar(GoogleMap map) {
        map.getUiSettings().setMapToolbarEnabled(false);
    }

    public void disableAllGestures(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    private Marker addMarker(GoogleMap map, GeoPosition position, int drawableIdForImage) {
        return map.addMarker(createMarkerOptions(position, drawableIdForImage));
    }

    /**
     * Markers use the drawable at its natural size (scale 1.0) and z-index 2, so they draw above
     * map items with a lower z-index.
     */
    private MarkerOptions createMarkerOptions(GeoPosition position, int drawableIdForImage) {
        return new MarkerOptions()
                        .position(convertToLatLng(position))
                        .icon(createScaledBitmapDescriptor(drawableIdForImage, 1.0))
                        .anchor(STANDARD_ANCHOR_X, STANDARD_ANCHOR_Y)
                        .zIndex(2.0f);
    }

    /**
     * Moves without animation and returns the same update that was applied.
     */
    public CameraUpdate moveCameraToLatLngWithZoom(GoogleMap map, GeoPosition location, float zoomLevel) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(convertToLatLng(location), zoomLevel);
        map.moveCamera(cameraUpdate);
        return cameraUpdate;
    }

    /**
     * Does nothing when LocationHelper has no fix better than 10000 m and under ten minutes old;
     * otherwise it pans to the fix without changing the zoom.
     */
    public void locateMe(GoogleMap map) {
        locationHelper
                .bestLastKnownPosition(LocationHelper.REQUIRED_LOCATE_ME_BUTTON_ACCURACY)
                .ifPresent(bestPosition -> animateCameraToLatLng(map, bestPosition, false));
    }

    /**
     * True zooms to MAP_DEFAULT_ZOOM_LEVEL; false keeps the current zoom and only recentres.
     */
    private CameraUpdate getCameraUpdate(GeoPosition location, boolean zoom) {
        LatLng latLng = convertToLatLng(location);
        return zoom ? CameraUpdateFactory.newLatLngZoom(latLng, MAP_DEFAULT_ZOOM_LEVEL) : CameraUpdateFactory.newLatLng(latLng);
    }

    LatLngBounds adjustBoundsForMinimumLatitudeDegreesWithOffset(LatLngBounds bounds, double minimumLatitudeDegreesWithOffset) {
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;

        // Example: latitudes 51.500 and 51.502 span 0.002, which is under 0.007, so with centre
        // 51.501 and offset 0.0035 the result runs from 51.4975 to 51.5045 with the longitudes
        // unchanged. Bounds from a single point have zero span and are widened the same way.
        if (Math.abs(southwest.latitude - northeast.latitude) < minimumLatitudeDegreesWithOffset) {
            LatLng center = bounds.getCenter();

            double offset = minimumLatitudeDegreesWithOffset / 2;
            southwest = new LatLng(center.latitude - offset, southwest.longitude);
            northeast = new LatLng(center.latitude + offset, northeast.longitude);

            return new LatLngBounds(southwest, northeast);
        }
        return bounds;
    }

    void moveCamera(GoogleMap map, LatLngBounds.Builder builder) {
        // The first attempt pads the bounds by the map_padding dimension, in pixels.
        CameraUpdate cameraUpdate = getBoundsAdjustmentUpdate(builder, true);
        try {
            map.animateCamera(cameraUpdate);
        } catch (IllegalStateException e) {
            // On IllegalStateException the update is rebuilt with zero padding and animated again.
            // If that succeeds, the first exception is logged through loggingHelper. If it also
            // fails, the first exception goes to logcat and the second to loggingHelper.
            cameraUpdate = getBoundsAdjustmentUpdate(builder, false);
            try {
                map.animateCamera(cameraUpdate);
                loggingHelper.logException(e);
            } catch (IllegalStateException ex) {
                Log.e(TAG, "second call to animateCamera", e);
                loggingHelper.logException(ex);
            }
        }
    }

    private void updatePadding(GoogleMap map) {
        // A null map is allowed: the padding values are still stored and are applied on the next
        // call that has a map.
        if(null != map) {
            map.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    private CameraUpdate getBoundsAdjustmentUpdate(LatLngBounds.Builder builder, boolean padding) {
        return CameraUpdateFactory.newLatLngBounds(
                adjustBoundsForMinimumLatitudeDegreesWithOffset(builder.build(), MIN_LATITUDE_DEGREES),
                padding ? context.getResources().getDimensionPixelOffset(R.dimen.map_padding) : 0);
    }

}
