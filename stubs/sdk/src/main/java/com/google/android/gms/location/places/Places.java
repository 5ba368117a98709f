// Stand-in for the places SDK's com.google.android.gms.location.places.Places.
package com.google.android.gms.location.places;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
