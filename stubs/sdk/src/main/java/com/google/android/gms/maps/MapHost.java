// Shared part of the stand-in map fragments (SupportMapFragment, MapFragment): the plain view
// that stands where the map would be drawn, its GoogleMap, and the getMapAsync callbacks waiting
// for that view.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class MapHost {
    static final String OPTIONS_ARGUMENT = "MapOptions";
    /** A light map-like colour, so the map's area shows on screen. */
    private static final int MAP_COLOUR = 0xFFE6E2D3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean hasView;

    static Bundle arguments(GoogleMapOptions options) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(OPTIONS_ARGUMENT, options);
        return arguments;
    }

    static GoogleMapOptions options(Bundle arguments) {
        if (arguments == null) {
            return null;
        }
        arguments.setClassLoader(GoogleMapOptions.class.getClassLoader());
        return arguments.getParcelable(OPTIONS_ARGUMENT);
    }

    /** The map outlives its view: a new view keeps the same markers, polygons and camera. */
    View createView(Context context, GoogleMapOptions options) {
        View view = new View(context);
        view.setBackgroundColor(MAP_COLOUR);
        if (map == null) {
            map = new GoogleMap(view, options);
        } else {
            map.setView(view);
        }
        hasView = true;
        deliver();
        return view;
    }

    void destroyView() {
        hasView = false;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        waiting.add(callback);
        if (hasView) {
            deliver();
        }
    }

    /** The map once the fragment has made its view, else null. */
    GoogleMap getMap() {
        return hasView ? map : null;
    }

    private void deliver() {
        GoogleMap ready = map;
        for (OnMapReadyCallback callback : waiting) {
            mainHandler.post(() -> callback.onMapReady(ready));
        }
        waiting.clear();
    }
}
