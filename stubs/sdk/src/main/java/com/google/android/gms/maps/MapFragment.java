// Stand-in for the map SDK's com.google.android.gms.maps.MapFragment (framework fragment, e.g.
// declared in a layout): shows a plain coloured view and hands its GoogleMap to getMapAsync
// callbacks on the main thread once that view exists. getLoadedMap() gives a test the map
// directly.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final MapHost host = new MapHost();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return host.createView(inflater.getContext(), MapHost.options(getArguments()));
    }

    @Override
    public void onDestroyView() {
        host.destroyView();
        super.onDestroyView();
    }

    /** Must be called on the main thread; the callback runs there once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        host.getMapAsync(callback);
    }

    /** The map once this fragment has its view, else null. */
    public GoogleMap getLoadedMap() {
        return host.getMap();
    }
}
