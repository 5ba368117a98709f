/*
 * Forward geocode request holding a search text, exposed through getSearchQuery and serializable
 * like its parent.
 */
package com.dranoza.dranoza.events.geo;

import java.io.Serializable;

public class GeocodeQueryRequest extends GeocodeRequest implements Serializable {

    private final String query;

    public GeocodeQueryRequest(String query) {
        this.query = query;
    }

    public String getSearchQuery() {
        return query;
    }
}
