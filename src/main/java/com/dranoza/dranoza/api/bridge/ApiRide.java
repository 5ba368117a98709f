/*
 * Converts JSON start and end ride points into a Ride, taking a position and a time from each
 * side.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.Ride;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class ApiRide {

    @SerializedName("start")
    RideAttributes start;

    @SerializedName("end")
    RideAttributes end;


    public Ride toModel() throws InvalidInstantiationException {
        // start, end and both of their locations are dereferenced, so they must all be present. A
        // position is still null when its lat or lng is missing, because ApiLatLng returns null in
        // that case.
        Ride ride = new Ride(
                        start.location.toPosition(),
                        end.location.toPosition(),
                        start.time,
                        end.time);
        return ride;
    }

    static class RideAttributes {

        @SerializedName("time")
        DateTime time;

        @SerializedName("location")
        ApiLatLng location;
    }
}
