/*
 * Persisted latitude/longitude pair stored as floats with value equality; NULL_GEO_POSITION marks
 * (0, 0), and toString gives "lat,long".
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.annotations.Persisted;

import java.io.Serializable;

@Persisted
public class GeoPosition implements Serializable {

    public static final GeoPosition NULL_GEO_POSITION = new GeoPosition(0f, 0f);

    private float latitude;

    private float longitude;

    /**
     * Narrowing to float keeps about seven significant digits, so doubles differing beyond that
     * become equal positions.
     */
    public GeoPosition(double latitude, double longitude) {
        this.latitude = (float) latitude;
        this.longitude = (float) longitude;
    }

    public GeoPosition(float latitude,
                       float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoPosition that = (GeoPosition) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(that.latitude, latitude) != 0) return false;
        return Float.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        // -0.0f compares numerically equal to +0.0f here, so both zeros hash to 0 even though
        // equals tells them apart.
        int result = (latitude != +0.0f ? Float.floatToIntBits(latitude) : 0);
        result = 31 * result + (longitude != +0.0f ? Float.floatToIntBits(longitude) : 0);
        return result;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
