/*
 * A place a trip can start or end at, built through Builder, with a NO_LOCATION placeholder for
 * when there is none. The builder constructor copies the builder's fields, turns null address and
 * directions into empty strings, and then validates. The placeholder instead uses the private
 * no-argument constructor, which skips validation.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TripLocation implements Mappable, Serializable {

    /**
     * Built with the no-argument constructor, so it has an empty id and description and a null
     * position, none of which build() would accept.
     */
    public static final TripLocation NO_LOCATION = new TripLocation();

    private String id;
    private GeoPosition position;
    private String description;
    private String streetAddress;
    private String directions;
    private List<String> thumbnailUrls;

    /**
     * Validation runs last, after the normalizing, so it sees the stored values; missing
     * streetAddress or directions never fail it.
     */
    private TripLocation(final Builder builder) throws InvalidInstantiationException {
        this.id = builder.id;
        this.position = builder.position;
        this.description = builder.description;
        this.streetAddress = TextHelper.nullToEmpty(builder.streetAddress);
        this.directions = TextHelper.nullToEmpty(builder.directions);
        // The builder's list is kept by reference when given; otherwise the shared immutable empty
        // list is used, which throws on add.
        this.thumbnailUrls = builder.thumbnailUrls != null ? builder.thumbnailUrls : Collections.<String>emptyList();
        validate();
    }

    /**
     * Marked unused because it has no callers by name; NO_LOCATION still relies on it to skip
     * validate.
     */
    @SuppressWarnings("unused")
    private TripLocation() {
        this.id = "";
        this.position = null;
        this.description = "";
        this.streetAddress = "";
        this.directions = "";
        this.thumbnailUrls = new ArrayList<>();
    }

    @Override
    public GeoPosition getPosition() {
        return position;
    }

    @Override
    public String getKey() {
        return this.id;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getDirections() {
        return directions;
    }

    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    /**
     * Falls back to description when no street address is set. Because the constructor turns null
     * into empty, a builder without streetAddress gives the description here.
     */
    public String getStreetAddressOrDescription() {
        return TextHelper.isNotEmpty(streetAddress) ? streetAddress : description;
    }

    /**
     * The id need only be non-null, so an empty id passes, but description must be non-empty.
     */
    @SuppressWarnings("unused")
    void validate() throws InvalidInstantiationException {
        new Validator(this).
                checkForNull(this.id, "id").
                checkForNull(this.position, "position").
                checkForNullOrEmptyString(this.description, "description");
    }

    @Override
    public List<ServiceType> getServiceTypes() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    /**
     * Every field starts null; build() throws InvalidInstantiationException unless id, position
     * and a non-empty description were set.
     */
    public static class Builder {

        private String id;
        private GeoPosition position;
        private String description;
        private String streetAddress;
        private String directions;
        private List<String> thumbnailUrls;

        public Builder() {
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public Builder position(final GeoPosition position) {
            this.position = position;
            return this;
        }

        public Builder description(final String description) {
            this.description = description;
            return this;
        }

        public Builder streetAddress(final String streetAddress) {
            this.streetAddress = streetAddress;
            return this;
        }

        public Builder directions(final String directions) {
            this.directions = directions;
            return this;
        }

        public Builder thumbnailUrls(final List<String> thumbnailUrls) {
            this.thumbnailUrls = thumbnailUrls;
            return this;
        }

        public TripLocation build() throws InvalidInstantiationException {
            return new TripLocation(this);
        }
    }
}
