/*
 * Base for search hits that are located at a place. The map key is the location id from the
 * subclass, and distance and account fields are left for subclasses to fill.
 */
package com.dranoza.dranoza.model;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class SearchResult implements Mappable, Serializable {

    protected String accountId;
    protected String distanceFormatted;
    protected float distanceFromSearchLocation;

    /**
     * Starts as an absent value rather than null, so callers can call isPresent without a null
     * check.
     */
    protected SerializableOptional<Range<LocalDateTime>> searchTimes = SerializableOptional.absent();

    @Override
    public String getKey() {
        return getLocationId();
    }

    /**
     * Always absent here; subclasses that carry a search day can override it.
     */
    public SerializableOptional<LocalDate> getSearchDay() {
        return SerializableOptional.absent();
    }

    public SerializableOptional<Range<LocalDateTime>> getSearchTimes() {
        return searchTimes;
    }

    /**
     * @return locationId
     */

    public abstract String getLocationId();

    public String getAccountId() {
        return accountId;
    }

    public String getDistanceFormatted() {
        return distanceFormatted;
    }

    public float getDistanceFromSearchLocation() {
        return distanceFromSearchLocation;
    }

    /**
     * A null argument throws NullPointerException, while a null getLocationId just gives false.
     */
    public boolean isAtLocation(final String locationId) {
        return locationId.equals(this.getLocationId());
    }

    /**
     * @return A formatted description of the search result which identifies the location in which it is located.
     */
    public abstract String getLocationDescription();


    @Override
    public abstract GeoPosition getPosition();

}
