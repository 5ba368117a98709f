/*
 * Describes a vehicle availability query by vehicle id and start and end times; a constructor flag
 * decides whether that span is also kept as a booked time range.
 */
package com.dranoza.dranoza.events.availability;

import com.dranoza.dranoza.model.Range;

import org.joda.time.DateTime;

public class VehicleAvailabilityRequest {

    public final String vehicleId;
    public final DateTime start;
    public final DateTime end;

    /**
     * Left non-final: null when trackRanges was false, otherwise a Range built from start and end,
     * and other code may reassign it.
     */
    public Range<DateTime> bookedTimeRange;

    public VehicleAvailabilityRequest(String vehicleId, DateTime start, DateTime end, boolean trackRanges) {
        this.vehicleId = vehicleId;
        this.start = start;
        this.end = end;

        if (trackRanges) {
            this.bookedTimeRange = new Range<>(start, end);
        } else {
            this.bookedTimeRange = null;
        }
    }
}
