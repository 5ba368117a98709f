// Stand-in for the places SDK's com.google.android.gms.location.places.PlaceBufferResponse: the
// places found by id; read them before release().
package com.google.android.gms.location.places;

import java.util.List;

public final class PlaceBufferResponse extends PlacesBuffer<Place> {
    PlaceBufferResponse(List<Place> places) {
        super(places);
    }
}
