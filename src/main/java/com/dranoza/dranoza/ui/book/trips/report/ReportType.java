package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.tracking.EventAttribute;

/**
 * Sent to ReportProblemActivity as a serializable intent extra, which works because enums are
 * serializable.
 */
public enum ReportType {
    /**
     * Each type has its own ticket type string, its own request code and its own tracking
     * attribute; the request codes are 1302 and 1301.
     */
    DIRTY("dirtyCar", 1302,
            EventAttribute.Attribute.getTICKET_TYPE_DIRTY()),
    DAMAGED("damageReporting", 1301,
            EventAttribute.Attribute.getTICKET_TYPE_DAMAGE());

    private final String ticketType;
    private final int requestCode;
    private final EventAttribute trackingAttribute;

    ReportType(String ticketType, int requestCode, EventAttribute trackingAttribute) {
        this.ticketType = ticketType;
        this.requestCode = requestCode;
        this.trackingAttribute = trackingAttribute;
    }

    public String getTicketType() {
        return ticketType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public EventAttribute getTrackingAttribute() {
        return trackingAttribute;
    }
}
