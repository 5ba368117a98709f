package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.events.report.ReportRequest;

import java.util.List;

/**
 * Outgoing ticket body; all fields are set once in the constructor.
 */
@SuppressWarnings("unused")
public class ApiTicketRequest {

    @SerializedName("vehicleId")
    private String vehicleId;

    @SerializedName("notes")
    private String notes;

    @SerializedName("reservationId")
    private String reservationId;

    @SerializedName("ticketType")
    private String ticketType;

    @SerializedName("fileNames")
    private List<String> fileNames;

    /**
     * fileNames is stored as passed. ticketType comes from the report type rather than the request
     * itself.
     */
    public ApiTicketRequest(ReportRequest request, List<String> fileNames) {
        vehicleId = request.getVehicleId();
        notes = request.getNotes();
        reservationId = request.getReservationId();
        ticketType = request.getReportType().getTicketType();
        this.fileNames = fileNames;
    }
}
