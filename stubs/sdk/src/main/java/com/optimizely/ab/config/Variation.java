// Stand-in for the A/B-test SDK's com.optimizely.ab.config.Variation: one variation of an
// experiment, read from the datafile (its id and key).
package com.optimizely.ab.config;

public class Variation {
    private final String id;
    private final String key;

    public Variation(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /** True when this variation's key equals otherKey. */
    public boolean is(String otherKey) {
        return key.equals(otherKey);
    }

    @Override
    public String toString() {
        return "Variation{id='" + id + "', key='" + key + "'}";
    }
}
