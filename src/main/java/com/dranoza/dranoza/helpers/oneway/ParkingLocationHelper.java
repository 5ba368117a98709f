/*
 * Turns parking data into user-facing text. A parking type key is looked up in a fixed table of
 * string resources, and a distance between the user and a location is formatted with the
 * distance_miles format string. The static lookup needs only a Context, while the distance text
 * relies on this instance's LocationHelper.
 */
package com.dranoza.dranoza.helpers.oneway;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;

import java.util.Collections;
import java.util.Map;

public class ParkingLocationHelper {
    private static final Map<String, Integer> PARKING_TO_STRING_ID_MAP = Collections.unmodifiableMap(
            new ArrayMap<String, Integer>() {{
                put("surface", R.string.location_surface);
                put("on_street_public", R.string.location_on_street_public);
                put("on_street_private", R.string.location_on_street_private);
                put("garage", R.string.location_garage);
                put("alley", R.string.location_alley);
            }});

    private LocationHelper locationHelper = new LocationHelper();

    public static String parkingTypeToLocalisedText(Context context, String type) {
        // A key that is not in the table returns an empty string rather than calling getString;
        // for example, "driveway" gives "".
        if(!PARKING_TO_STRING_ID_MAP.containsKey(type)) {
            return "";
        }
        return context.getString(PARKING_TO_STRING_ID_MAP.get(type));
    }

    public String getDistanceText(LocationDetails locationDetails, GeoPosition userPosition, Context context) {
        // The distance_miles format string must have a placeholder that accepts the value returned
        // by getDistance from the user to the location's position.
        return String.format(context.getString(R.string.distance_miles), locationHelper.getDistance(userPosition, locationDetails.getPosition()));
    }
}
