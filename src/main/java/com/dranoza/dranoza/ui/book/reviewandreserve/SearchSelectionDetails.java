/*
 * Immutable value object holding one booking search choice: start and end times, location name,
 * the location and its result index, vehicle, a time-flexibility flag and the service type.
 * AutoValue generates the concrete subclass and its builder, and builder() is the only way to get
 * one. TimesSelectionManager reads the start, end, service type and location time zone from it
 * when it is initialised.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.google.auto.value.AutoValue;
import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

@AutoValue
public abstract class SearchSelectionDetails implements Serializable {

    public static Builder builder() {
        return new AutoValue_SearchSelectionDetails.Builder();
    }

    public abstract LocalDateTime startDateTime();
    public abstract LocalDateTime endDateTime();
    public abstract String locationName();
    public abstract Location location();
    public abstract int locationResultIndex();
    public abstract Vehicle vehicle();
    public abstract boolean timeIsFlexible();
    public abstract ServiceType serviceType();

    @AutoValue.Builder
    public interface Builder {

        public Builder startDateTime(LocalDateTime startDateTime);
        public Builder endDateTime(LocalDateTime endDateTime);
        public Builder locationName(String locationName);
        public Builder location(Location location);
        public Builder locationResultIndex(int locationResultIndex);
        public Builder vehicle(Vehicle vehicle);

        public Builder timeIsFlexible(boolean timeIsFlexible);

        public Builder serviceType(ServiceType serviceType);

        /**
         * The AutoValue-generated build() throws IllegalStateException if any property was never
         * set. Its setters reject null for the object-typed properties, since none is marked
         * nullable.
         */
        public SearchSelectionDetails build();
    }
}
