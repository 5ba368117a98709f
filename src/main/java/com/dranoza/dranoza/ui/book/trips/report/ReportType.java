/*
 * Lists the two kinds of problem report. Each one bundles a ticket type string, a request code
 * imported from the navigation helper, and a tracking attribute. The presenter reads the tracking
 * attribute when it tracks a submission, and ReportProblemActivity receives the constant as a
 * serializable intent extra.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.tracking.EventAttribute;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_REPORT_DAMAGE;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_REPORT_DIRTY;

public enum ReportType {
    /**
     * Each type has its own ticket type string, its own request code and its own tracking
     * attribute.
     */
    DIRTY("dirtyCar", REQUEST_REPORT_DIRTY,
            EventAttribute.Attribute.getTICKET_TYPE_DIRTY()),
    DAMAGED("damageReporting", REQUEST_REPORT_DAMAGE,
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

    /**
     * Request code tied to this report type, taken from the navigation helper's constants.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public EventAttribute getTrackingAttribute() {
        return trackingAttribute;
    }
}
