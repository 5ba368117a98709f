/*
 * Immutable event describing changes to a reservation, built from an existing Trip. The Builder
 * takes the reservation id and the vehicle's feature list from the trip. Optional setters then add
 * new start and end times, an end location id and a memo, and build() copies all six values into
 * the request. Values never set stay null, and build() performs no validation.
 */
package com.dranoza.dranoza.events.update;

import com.dranoza.dranoza.model.Trip;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Event used for updating a reservation
 */
public class UpdateReservationRequest {

    private final String reservationId;
    private final List<String> features;
    private final DateTime start;
    private final DateTime end;
    private final String endLocationId;
    private final String memo;

    /**
     * Maps the builder's startTime and endTime onto start and end; the getters expose them again
     * as getStartTime and getEndTime.
     */
    private UpdateReservationRequest(Builder builder) {
        this.features = builder.features;
        this.reservationId = builder.reservationId;
        this.start = builder.startTime;
        this.end = builder.endTime;
        this.endLocationId = builder.endLocationId;
        this.memo = builder.memo;
    }

    public String getReservationId() {
        return reservationId;
    }

    public List<String> getFeatures() {
        return features;
    }

    public DateTime getStartTime() {
        return start;
    }

    public DateTime getEndTime() {
        return end;
    }

    public String getEndLocationId() {
        return endLocationId;
    }

    public String getMemo() {
        return memo;
    }

    public static class Builder {
        private final String reservationId;
        private List<String> features;
        private DateTime startTime;
        private DateTime endTime;
        private String endLocationId;
        private String memo;

        /**
         * Reads trip.reservationId() and trip.vehicle().getFeatures() at once, so the trip and its
         * vehicle must be non-null when the builder is created. The features list reference is
         * kept rather than copied.
         */
        public Builder(Trip trip) {
            this.reservationId = trip.reservationId();
            this.features = trip.vehicle().getFeatures();
        }

        public Builder startTime(DateTime startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(DateTime endTime) {
            this.endTime = endTime;
            return this;
        }


        public Builder endLocationId(String endLocationId) {
            this.endLocationId = endLocationId;
            return this;
        }

        public Builder memo(String memo) {
            this.memo = memo;
            return this;
        }

        public UpdateReservationRequest build() {
            return new UpdateReservationRequest(this);
        }
    }
}
