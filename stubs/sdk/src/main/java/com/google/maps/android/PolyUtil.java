// Stand-in for the map utility library's com.google.maps.android.PolyUtil: decoding of the
// encoded polyline format (each value: delta from the previous point, times 1e5, zig-zag signed,
// in 5-bit chunks + 63, a chunk with bit 0x20 set being followed by another).
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolyUtil {
    private PolyUtil() {
    }

    /**
     * @throws IllegalArgumentException for a character outside the format or a path that ends
     *         inside a value or between a latitude and its longitude
     */
    public static List<LatLng> decode(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int[] index = {0};
        int latitude = 0;
        int longitude = 0;
        while (index[0] < encodedPath.length()) {
            latitude += nextValue(encodedPath, index);
            longitude += nextValue(encodedPath, index);
            path.add(new LatLng(latitude * 1e-5, longitude * 1e-5));
        }
        return path;
    }

    private static int nextValue(String encoded, int[] index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            if (index[0] >= encoded.length()) {
                throw new IllegalArgumentException("encoded path ends inside a value");
            }
            chunk = encoded.charAt(index[0]++) - 63;
            if (chunk < 0 || chunk > 63) {
                throw new IllegalArgumentException(
                        "invalid character in encoded path at " + (index[0] - 1));
            }
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }
}
