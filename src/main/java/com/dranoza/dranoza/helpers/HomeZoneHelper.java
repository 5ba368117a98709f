/*
 * Draws a home zone on a Google map as polygons built from encoded polyline paths, and removes
 * them again. addHomeZoneToMap first checks that every included and excluded path decodes, then
 * draws each area through MapHelper with its own stroke and fill colors. If any path fails,
 * nothing is drawn and the problem is logged. clearHomeZone takes back the returned collection to
 * remove the shapes.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.PolyUtil;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.HomeZone;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomeZoneHelper {
    private final Context context;
    private final MapHelper mapHelper;
    private final LoggingHelper loggingHelper;

    @Inject
    public HomeZoneHelper(@ForApplication Context context,
                          MapHelper mapHelper,
                          LoggingHelper loggingHelper) {
        this.context = context;
        this.mapHelper = mapHelper;
        this.loggingHelper = loggingHelper;
    }

    public Collection<Polygon> addHomeZoneToMap(GoogleMap googleMap, HomeZone homeZone) {
        Collection<Polygon> homeZonePolygons = new ArrayList<>();

        // One undecodable path in either array rejects the whole zone, so an invalid zone draws no
        // polygons and the returned list is empty.
        if (isHomeZoneValid(homeZone)) {
            int includedStrokeColor = ContextCompat.getColor(context, R.color.homezone_included_border);
            int includedFillColor = ContextCompat.getColor(context, R.color.homezone_included_fill);
            int excludedStrokeColor = ContextCompat.getColor(context, R.color.homezone_excluded_border);
            int excludedFillColor = ContextCompat.getColor(context, R.color.homezone_excluded_fill);

            for (String included : homeZone.getIncluded()) {
                homeZonePolygons.add(mapHelper.drawPolygon(googleMap, included, includedStrokeColor, includedFillColor));
            }

            for (String excluded : homeZone.getExcluded()) {
                homeZonePolygons.add(mapHelper.drawPolygon(googleMap, excluded, excludedStrokeColor, excludedFillColor));
            }
        } else {
            loggingHelper.logException(new RuntimeException("Attempted to draw an invalid homezone: " + homeZone));
        }


        return homeZonePolygons;
    }

    /**
     * Removes each polygon from its map, then empties the collection so it can be reused. The
     * collection must be mutable, as the ArrayList from addHomeZoneToMap is.
     */
    public void clearHomeZone(Collection<Polygon> polygons) {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }

        polygons.clear();
    }

    private boolean isHomeZoneValid(HomeZone homeZone) {
        return arePathsValid(homeZone.getIncluded()) &&
                arePathsValid(homeZone.getExcluded());
    }

    /**
     * An empty array counts as valid. Any exception from PolyUtil.decode marks the array invalid,
     * and checking stops at the first bad path.
     */
    private boolean arePathsValid(String[] paths) {
        for (String path : paths) {
            try {
                PolyUtil.decode(path);
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }
}
