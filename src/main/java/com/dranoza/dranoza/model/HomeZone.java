/*
 * Pair of included and excluded zone string arrays; null or empty input is replaced by the shared
 * EMPTY_ZONE array.
 */
package com.dranoza.dranoza.model;

import java.io.Serializable;
import java.util.Arrays;

public class HomeZone implements Serializable {

    public static final String [] EMPTY_ZONE = new String[0];
    public static final HomeZone EMPTY_HOMEZONE = new HomeZone(EMPTY_ZONE, EMPTY_ZONE);

    private final String [] included;
    private final String [] excluded;

    public HomeZone(String[] included, String[] excluded) {
        // The getters hand back these arrays themselves, so writes by a caller are seen here.
        // toString gives, for example, "[a, b], []".
        this.included = included == null || included.length == 0 ? EMPTY_ZONE : included;
        this.excluded = excluded == null || excluded.length == 0 ? EMPTY_ZONE : excluded;
    }

    public String[] getIncluded() {
        return included;
    }

    public String[] getExcluded() {
        return excluded;
    }

    @Override
    public String toString() {
        return Arrays.toString(included) +
                ", " +
                Arrays.toString(excluded);
    }
}
