/*
 * Builds the JSON body for updating a reservation by copying the request's times, features, end
 * location and notes into a nested object sent under the reservation key.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.events.update.UpdateReservationRequest;

import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class ApiReservationUpdateBody {

    @SerializedName("reservation")
    ReservationUpdateParameters reservationUpdate;

    public ApiReservationUpdateBody(UpdateReservationRequest request) {
        ReservationUpdateParameters parameters = new ReservationUpdateParameters();
        parameters.startTime = request.getStartTime();
        parameters.endTime = request.getEndTime();
        parameters.features = request.getFeatures();
        parameters.endLocationId = request.getEndLocationId();
        parameters.memo = request.getMemo();

        // The nesting puts every update value inside the reservation object rather than at the top
        // level of the body.
        reservationUpdate = parameters;
    }

    @SuppressWarnings("unused")
    private class ReservationUpdateParameters {

        @SerializedName("startTime")
        DateTime startTime;

        @SerializedName("endTime")
        DateTime endTime;

        /**
         * Sent under the key bookingNotes.
         */
        @SerializedName("bookingNotes")
        String memo;

        @SerializedName("endLocationId")
        String endLocationId;

        @SerializedName("features")
        List<String> features;
    }
}
