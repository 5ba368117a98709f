// Stand-in for the map SDK's com.google.android.gms.maps.OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    /** Called on the main thread once the map can be used. */
    void onMapReady(GoogleMap googleMap);
}
