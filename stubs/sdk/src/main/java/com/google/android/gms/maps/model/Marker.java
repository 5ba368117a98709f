// Stand-in for the map SDK's com.google.android.gms.maps.model.Marker: one marker on a GoogleMap.
// GoogleMap makes them; GoogleMap.getMarkers() lists those still on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final Runnable remover;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private boolean removed;

    /**
     * Made by GoogleMap.addMarker; remover takes the marker off that map.
     */
    public Marker(String id, MarkerOptions options, Runnable remover) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("marker position not set");
        }
        this.id = id;
        this.remover = remover;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
    }

    /** Unique within its map, e.g. "m0", "m1". */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** The current image; null means the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (!removed) {
            removed = true;
            remover.run();
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + ", icon=" + icon + "}";
    }
}
