// Stand-in for the places SDK's com.google.android.gms.location.places.AutocompletePrediction: a
// place matching a typed query; primary text is its name, secondary text its address.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    /** The place's name; the stand-in does not apply matchStyle. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return place.getName();
    }

    /** The place's address; the stand-in does not apply matchStyle. */
    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return place.getAddress();
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{" + place.getId() + "}";
    }
}
