// Stand-in for the map SDK's com.google.android.gms.maps.model.Polygon: one polygon on a
// GoogleMap. GoogleMap makes them; GoogleMap.getPolygons() lists those still on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polygon {
    private final String id;
    private final Runnable remover;
    private final List<LatLng> points;
    private final int strokeColor;
    private final int fillColor;
    private boolean removed;

    /**
     * Made by GoogleMap.addPolygon; remover takes the polygon off that map.
     */
    public Polygon(String id, PolygonOptions options, Runnable remover) {
        this.id = id;
        this.remover = remover;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** Takes the polygon off its map; later calls do nothing. */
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
        return "Polygon{" + id + ", " + points.size() + " points}";
    }
}
