// Stand-in for the map SDK's com.google.android.gms.maps.CameraUpdate: a camera move made by
// CameraUpdateFactory, applied by GoogleMap.moveCamera / animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The new target, or null when bounds are given. */
    final LatLng target;
    /** The new zoom, or null to keep the current one. */
    final Float zoom;
    /** Bounds to fit in the view, or null. */
    final LatLngBounds bounds;
    /** Pixels kept free on each side of the bounds. */
    final int boundsPadding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int boundsPadding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.boundsPadding = boundsPadding;
    }

    @Override
    public String toString() {
        return bounds != null
                ? "CameraUpdate{bounds=" + bounds + ", padding=" + boundsPadding + "}"
                : "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
