/*
 * Details for a single location that act both as a map marker and as a one-way result that returns
 * itself. Built through Builder.create with no validation; a missing service type becomes
 * UNSPECIFIED. Identity rests on locationId alone, so equals and hashCode need it to be non-null.
 */
package com.dranoza.dranoza.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LocationDetails implements Mappable, OneWayResult, Serializable {

    private final String locationId;
    private final GeoPosition position;
    private final String locationDescription;
    private final String privateDirections;
    private final String parking;
    private final String locationName;
    private final boolean inCommunications;
    private final ServiceType serviceType;

    private LocationDetails(Builder builder) {
        this.locationId = builder.locationId;
        this.position = builder.position;
        this.locationDescription = builder.locationDescription;
        this.privateDirections = builder.privateDirections;
        this.parking = builder.parking;
        this.locationName = builder.locationName;
        this.inCommunications = builder.inCommunications;
        // Defaulting here means getServiceTypes returns a one-element list with no null in it.
        this.serviceType = builder.serviceType == null ? ServiceType.UNSPECIFIED : builder.serviceType;
    }

    @Override
    public GeoPosition getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationDetails that = (LocationDetails) o;

        // Only locationId counts: two details for the same id with different names, positions or
        // service types are equal, and a Set keeps just one of them.
        return locationId.equals(that.locationId);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, keeping the two consistent.
        return locationId.hashCode();
    }

    @Override
    public String getKey() {
        return locationId;
    }

    @Override
    public List<ServiceType> getServiceTypes() {
        return Collections.singletonList(serviceType);
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public String getPrivateDirections() {
        return privateDirections;
    }

    public String getParking() {
        return parking;
    }

    public String getLocationName() {
        return locationName;
    }

    public boolean isInCommunications() {
        return inCommunications;
    }

    @Override
    public LocationDetails getLocationDetails() {
        return this;
    }

    public static class Builder {
        private String locationId;
        private GeoPosition position;
        private String locationDescription;
        private String privateDirections;
        private String parking;
        private String locationName;
        private ServiceType serviceType;
        private boolean inCommunications;

        public Builder locationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public Builder position(GeoPosition position) {
            this.position = position;
            return this;
        }

        public Builder locationDescription(String locationDescription) {
            this.locationDescription = locationDescription;
            return this;
        }

        public Builder privateDirections(String privateDirections) {
            this.privateDirections = privateDirections;
            return this;
        }

        public Builder parking(String parking) {
            this.parking = parking;
            return this;
        }

        public Builder locationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        /**
         * Despite the "is" name this sets the flag and returns the builder.
         */
        public Builder isInCommunications(boolean inCommunications) {
            this.inCommunications = inCommunications;
            return this;
        }

        public Builder serviceType(ServiceType serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        /**
         * Every field may be left unset; only serviceType gets a default.
         */
        public LocationDetails create() {
            return new LocationDetails(this);
        }
    }
}
