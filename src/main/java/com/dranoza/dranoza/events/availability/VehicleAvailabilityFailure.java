/*
 * Event carrying a failed vehicle availability request together with a reason text, so a listener
 * can match the failure back to the request it answers.
 */
package com.dranoza.dranoza.events.availability;

import org.joda.time.DateTime;

public class VehicleAvailabilityFailure {

    public final VehicleAvailabilityRequest request;
    public final String reason;

    public VehicleAvailabilityFailure(VehicleAvailabilityRequest request, String reason) {
        this.request = request;
        this.reason = reason;
    }

    /**
     * Truncates the request start to midnight in its own time zone, e.g. 14:30 becomes 00:00 of
     * that same day.
     */
    public DateTime requestStartDate() {
        return this.request.start.withTimeAtStartOfDay();
    }
}
