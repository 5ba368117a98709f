// Stand-in for the location SDK's com.google.android.gms.location.LocationRequest: how often and
// how many location updates FusedLocationProviderApi.requestLocationUpdates asks for.
package com.google.android.gms.location;

public final class LocationRequest {
    /** City-level accuracy. */
    public static final int PRIORITY_LOW_POWER = 104;

    private int priority = PRIORITY_LOW_POWER;
    private long interval = 60 * 60 * 1000L;
    /**
     * The real class defaults this to a sixth of the interval and lets setInterval move it until
     * it is set; here it stays one hour unless setFastestInterval is called.
     */
    private long fastestInterval = interval;
    private int numUpdates = Integer.MAX_VALUE;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** The shortest time between two updates. */
    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /** Updates stop by themselves after this many. */
    public LocationRequest setNumUpdates(int numUpdates) {
        if (numUpdates <= 0) {
            throw new IllegalArgumentException("invalid numUpdates: " + numUpdates);
        }
        this.numUpdates = numUpdates;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + ", interval=" + interval
                + ", fastestInterval=" + fastestInterval + ", numUpdates=" + numUpdates + "}";
    }
}
