// Stand-in for the map SDK's com.google.android.gms.maps.model.BitmapDescriptor: a marker image,
// either a bitmap or a drawable resource id. The getters let a test see which image a marker has.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null for an image given by resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 for an image given as a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return bitmap != null
                ? "BitmapDescriptor{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}"
                : "BitmapDescriptor{resource 0x" + Integer.toHexString(resourceId) + "}";
    }
}
