// Stand-in for the places SDK's com.google.android.gms.location.places.AutocompleteFilter. The
// app never makes one (it passes null), so it carries nothing and GeoDataClient ignores it.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
