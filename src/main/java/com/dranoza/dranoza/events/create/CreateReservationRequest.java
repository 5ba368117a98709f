/*
 * Immutable reservation creation request assembled through its nested Builder. The builder
 * constructor takes the service type, vehicle, device id and account id, chained setters fill in
 * the optional memo, start, end and end location, and build copies every value into a new request.
 * The private constructor makes the Builder the only way to create one.
 */
package com.dranoza.dranoza.events.create;

import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;

import org.joda.time.DateTime;

public class CreateReservationRequest {

    private final Vehicle vehicle;
    private final String deviceId;
    private final String accountId;
    private final ServiceType serviceType;
    private final DateTime start;
    private final DateTime end;
    private final String endLocationId;
    private final String memo;

    /**
     * Reads the builder's fields once, so setter calls made on the builder afterwards do not
     * change this request.
     */
    private CreateReservationRequest(Builder builder) {
        this.vehicle = builder.vehicle;
        this.deviceId = builder.deviceId;
        this.accountId = builder.accountId;
        this.serviceType = builder.serviceType;
        this.start = builder.startTime;
        this.end = builder.endTime;
        this.endLocationId = builder.endLocationId;
        this.memo = builder.memo;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccountId() {
        return accountId;
    }

    public ServiceType getServiceType() {
        return serviceType;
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

    /**
     * Required values are final and fixed by the constructor; optional ones stay null when their
     * setter is never called.
     */
    public static class Builder {

        private final Vehicle vehicle;
        private final String deviceId;
        private final String accountId;
        private final ServiceType serviceType;

        private String memo;
        private DateTime startTime;
        private DateTime endTime;
        private String endLocationId;

        public Builder(ServiceType serviceType, Vehicle vehicle, String deviceId, String accountId) {
            this.vehicle = vehicle;
            this.deviceId = deviceId;
            this.accountId = accountId;
            this.serviceType = serviceType;
        }

        /**
         * Each setter returns the same builder so calls can be chained, and calling a setter twice
         * keeps the last value.
         */
        public Builder startTime(DateTime start) {
            this.startTime = start;
            return this;
        }

        public Builder endTime(DateTime end) {
            this.endTime = end;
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

        /**
         * build performs no checks, so unset optional values reach the request as null, and one
         * builder can produce several requests.
         */
        public CreateReservationRequest build() {
            return new CreateReservationRequest(this);
        }
    }
}
