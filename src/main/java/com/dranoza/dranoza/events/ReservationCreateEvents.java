/*
 * Groups the reservation-creation types. RequestBuilder collects the fields, and build() hands the
 * builder to the private ReservationCreateRequest constructor, which copies the fields and then
 * rejects any missing required one. An outcome is a ReservationCreateResult that wraps the
 * original request. It is either a success with reservation and user ids or a failure with a
 * message. Keeping the request inside every result lets a receiver match an outcome to what was
 * asked.
 */
package com.dranoza.dranoza.events;

import com.dranoza.dranoza.helpers.TextHelper;

import org.joda.time.LocalDateTime;

public class ReservationCreateEvents {
    private ReservationCreateEvents() {
        // Utility class
    }

    public static class ReservationCreateSuccess extends ReservationCreateResult {
        private final String reservationId;
        private final String userId;

        public ReservationCreateSuccess(ReservationCreateRequest request, String reservationId, String userId) {
            super(request);
            this.reservationId = reservationId;
            this.userId = userId;
        }

        public String getReservationId() {
            return reservationId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class ReservationCreateFailure extends ReservationCreateResult {
        private final String message;


        public ReservationCreateFailure(ReservationCreateRequest request, String message) {
            super(request);
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Common base of both outcomes; the package-private constructor limits subclasses to this
     * package, and the wrapped request is final.
     */
    public abstract static class ReservationCreateResult {
        private final ReservationCreateRequest request;

        ReservationCreateResult(ReservationCreateRequest request) {
            this.request = request;
        }

        public ReservationCreateRequest getRequest() {
            return request;
        }
    }

    // Builds a ReservationCreateRequest; building fails unless the request has all required data
    // (account id, pool id, start time, end time).
    public static class RequestBuilder {
        private String accountId;
        private String poolId;
        private LocalDateTime startTime;
        private LocalDateTime endTime;
        /**
         * Optional: the only field the request constructor does not validate, so it may stay null.
         */
        private String memo;

        public RequestBuilder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public RequestBuilder poolId(String poolId) {
            this.poolId = poolId;
            return this;
        }

        public RequestBuilder startTime(LocalDateTime startTime) {
            this.startTime = startTime;
            return this;
        }

        public RequestBuilder endTime(LocalDateTime endTime) {
            this.endTime = endTime;
            return this;
        }

        public RequestBuilder memo(String memo) {
            this.memo = memo;
            return this;
        }

        /**
         * Can throw IllegalArgumentException, because validation happens in the request
         * constructor; for example, a builder that never had poolId set fails here, not in the
         * setter.
         */
        public ReservationCreateRequest build() {
            return new ReservationCreateRequest(this);
        }
    }

    public static class ReservationCreateRequest {
        private final String accountId;
        private final String poolId;
        private final LocalDateTime startTime;
        private final LocalDateTime endTime;
        private final String memo;

        /**
         * Fields are copied before checking, and Strings and Joda LocalDateTime are immutable, so
         * changing or reusing the builder later does not affect this request.
         */
        private ReservationCreateRequest(RequestBuilder builder) {
            this.accountId = builder.accountId;
            this.poolId = builder.poolId;
            this.startTime = builder.startTime;
            this.endTime = builder.endTime;
            this.memo = builder.memo;

            // Checks run in the order account, pool, start, end, so only the first missing field
            // is reported; times are checked for null only, not compared with each other.
            if (TextHelper.isEmpty(accountId)) {
                throw new IllegalArgumentException("No account id provided");
            }
            if (TextHelper.isEmpty(poolId)) {
                throw new IllegalArgumentException("No pool id provided");
            }
            if (startTime == null) {
                throw new IllegalArgumentException("No start time provided");
            }
            if (endTime == null) {
                throw new IllegalArgumentException("No end time provided");
            }

        }

        public String getAccountId() {
            return accountId;
        }


        public String getPoolId() {
            return poolId;
        }


        public LocalDateTime getStartTime() {
            return startTime;
        }


        public LocalDateTime getEndTime() {
            return endTime;
        }


        public String getMemo() {
            return memo;
        }
    }
}
