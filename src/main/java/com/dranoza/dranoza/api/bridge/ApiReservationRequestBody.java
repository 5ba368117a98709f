/*
 * Flattens a CreateReservationRequest into the JSON body for creating a reservation. It copies the
 * request's fields and derives a single feature string from the service type and the vehicle.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.events.create.CreateReservationRequest;
import com.dranoza.dranoza.model.FeatureType;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class ApiReservationRequestBody {

    @SerializedName("vehicleId")
    String vehicleId;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("accountId")
    String accountId;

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
    String features[];

    public ApiReservationRequestBody(CreateReservationRequest request) {
        vehicleId = request.getVehicle().getId();
        deviceId = request.getDeviceId();
        accountId = request.getAccountId();
        startTime = request.getStartTime();
        endTime = request.getEndTime();
        memo = request.getMemo();
        endLocationId = request.getEndLocationId();
        // features always has exactly one element.
        features = new String[]{featureTypeFor(request.getServiceType(), request.getVehicle()).getFeature()};
    }

    /**
     * ONE_WAY maps to PARKING_REQUIRED and FLOATING maps to OPEN_ENDED. ROUND_TRIP depends on the
     * vehicle: UNLIMITED_EXTENSIONS when it has one-way features, PRERESERVABLE otherwise. Any
     * other service type throws InvalidServiceTypeException, which the constructor does not catch.
     */
    private FeatureType featureTypeFor(ServiceType serviceType, Vehicle vehicle) {
        switch (serviceType) {
            case ONE_WAY:
                return FeatureType.PARKING_REQUIRED;
            case ROUND_TRIP:
                return vehicle.getHasOneWayFeatures() ? FeatureType.UNLIMITED_EXTENSIONS : FeatureType.PRERESERVABLE;
            case FLOATING:
                return FeatureType.OPEN_ENDED;
            default:
                throw new ServiceType.InvalidServiceTypeException();
        }
    }
}
