/*
 * Location with its vehicles, position, time zone and descriptive text, made through Builder. The
 * private constructor copies the builder's values and then validates them, so a Location built
 * that way has an id, position, description, at least one vehicle and a time zone.
 * UNKNOWN_LOCATION comes from the no-argument constructor and skips those checks. It serves as a
 * Mappable keyed by id, with service types gathered from its vehicles, and converts to a
 * TripLocation.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTimeZone;

public class Location implements Mappable, Serializable {
    /**
     * Sentinel with empty strings and lists but a null position and time zone, built without
     * validation.
     */
    static final Location UNKNOWN_LOCATION = new Location();

    private String id;
    private GeoPosition position;
    /**
     * Taken from the builder as given, 0 when unset; validate does not check it.
     */
    private float distanceInMeters;
    private String description;
    private String streetAddress;
    private boolean inCommunications;
    private List<Vehicle> vehicles;
    private DateTimeZone timeZone;
    private String directions;
    private List<String> thumbnailUrls;
    /**
     * Boxed so it can stay null when no walking time is known; no default is applied.
     */
    private Integer walkingTimeInSeconds;

    private Location(Builder builder) throws InvalidInstantiationException {
        this.id = builder.id;
        this.position = builder.position;
        this.distanceInMeters = builder.distanceInMeters;
        this.description = builder.description;
        this.streetAddress = builder.streetAddress;
        this.vehicles = builder.vehicles;
        this.inCommunications = builder.inCommunications;
        this.timeZone = builder.timeZone;
        this.directions = builder.directions;
        // Only thumbnail URLs get a default; other unset builder fields stay null, 0 or false.
        this.thumbnailUrls = builder.thumbnailUrls != null ? builder.thumbnailUrls : Collections.<String>emptyList();
        this.walkingTimeInSeconds = builder.walkingTimeInSeconds;

        // Runs last so it sees the copied values; a failed check ends construction with the
        // declared InvalidInstantiationException.
        validate();
    }

    private Location() {
        this.id = "";
        this.position = null;
        this.distanceInMeters = 0f;
        this.description = "";
        this.streetAddress = "";
        this.inCommunications = false;
        this.vehicles = new ArrayList<>();
        this.timeZone = null;
        this.directions = "";
        this.thumbnailUrls = new ArrayList<>();
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public List<ServiceType> getServiceTypes() {
        // Flattens each vehicle's service types and keeps the first occurrence of each, so
        // vehicles reporting [A, B] and [B] give [A, B]; no vehicles yields an empty list.
        return StreamSupport.stream(getVehicles())
                .flatMap(vehicle -> StreamSupport.stream(vehicle.getServiceTypes()))
                .distinct()
                .collect(Collectors.toList());
    }

    @Override
    public GeoPosition getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public float getDistanceInMeters() {
        return distanceInMeters;
    }

    public String getDescription() {
        return description;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public boolean isInCommunications() {
        return inCommunications;
    }

    public DateTimeZone getTimeZone() {
        return timeZone;
    }

    public String getDirections() {
        return directions;
    }

    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    public Integer getWalkingTimeInSeconds() {
        return walkingTimeInSeconds;
    }

    /**
     * Carries over id, position, description, directions, street address and thumbnails; vehicles,
     * time zone, distance, walking time and the communications flag are left behind. The
     * TripLocation builder may itself reject the values.
     */
    public TripLocation getTripLocation() throws InvalidInstantiationException {
        return new TripLocation.Builder()
                .id(getId())
                .position(getPosition())
                .description(getDescription())
                .directions(getDirections())
                .streetAddress(getStreetAddress())
                .thumbnailUrls(getThumbnailUrls())
                .build();
    }

    void validate() throws InvalidInstantiationException {
        // Street address, directions, thumbnails, distance and walking time are not checked here.
        new Validator(this)
                .checkForNullOrEmptyString(id, "id")
                .checkForNull(position, "position")
                .checkForNullOrEmptyString(description, "description")
                .checkForNullOrEmptyCollection(vehicles, "vehicles")
                .checkForNull(timeZone, "timezone");
    }

    /**
     * Fields left unset reach the constructor as null, 0 or false, so build can fail validation.
     */
    public static class Builder {
        private String id;
        private float distanceInMeters;
        private boolean inCommunications;
        private DateTimeZone timeZone;
        private String description;
        private String directions;
        private String streetAddress;
        private GeoPosition position;
        private List<Vehicle> vehicles;
        private List<String> thumbnailUrls;
        private Integer walkingTimeInSeconds;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder position(GeoPosition position) {
            this.position = position;
            return this;
        }

        public Builder distanceInMeters(float distanceInMeters) {
            this.distanceInMeters = distanceInMeters;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder streetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
            return this;
        }

        public Builder vehicles(List<Vehicle> vehicles) {
            this.vehicles = vehicles;
            return this;
        }

        public Builder inCommunications(boolean inCommunications) {
            this.inCommunications = inCommunications;
            return this;
        }

        public Builder timeZone(DateTimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder directions(String directions) {
            this.directions = directions;
            return this;
        }

        public Builder thumbnailUrls(List<String> thumbnailUrls) {
            this.thumbnailUrls = thumbnailUrls;
            return this;
        }

        public Builder walkingTimeInSeconds(Integer walkingTimeInSeconds) {
            this.walkingTimeInSeconds = walkingTimeInSeconds;
            return this;
        }

        public Location build() throws InvalidInstantiationException {
            return new Location(this);
        }
    }
}
