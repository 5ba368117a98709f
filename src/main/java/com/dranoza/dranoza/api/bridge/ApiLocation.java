/*
 * Maps a location from JSON onto LocationDetails and decides which text becomes the name and which
 * the description. ApiTrip, in the same package, also reads these getters when it builds a
 * TripLocation. toLocationDetails uses only some of the fields and takes the service type from its
 * caller.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.ServiceType;

import java.util.List;

@SuppressWarnings("unused")
public class ApiLocation {

    @SerializedName( "id" )
    String id;

    @SerializedName("lat")
    float latitude;

    @SerializedName("lng")
    float longitude;

    @SerializedName("description")
    String description;

    @SerializedName("address")
    String streetAddress;

    @SerializedName("vehicles")
    List<ApiVehicle> apiVehicles;

    @SerializedName("inCommunications")
    boolean inCommunications;

    @SerializedName("timezone")
    String timeZone;

    @SerializedName("directions")
    String directions;

    @SerializedName(value = "thumbPhotos")
    List<String> thumbPhotos;

    @SerializedName(value = "walkingTimeInSeconds")
    Integer walkingTimeInSeconds;

    public String getId() { return id; }
    public float getLatitude() { return latitude; }
    public float getLongitude() { return longitude; }
    public String getDescription() { return description; }
    /**
     * Never returns null: a missing address becomes the empty string, which toLocationDetails then
     * treats as having no address.
     */
    public String getStreetAddress() { return (streetAddress != null) ? streetAddress : ""; }
    public List<ApiVehicle> getVehicles() { return apiVehicles; }
    public boolean isInCommunications() { return inCommunications; }
    public String getTimeZone() { return timeZone; }
    public String getDirections() { return directions; }
    public List<String> getThumbnailUrls() { return thumbPhotos; }
    public Integer getWalkingTimeInSeconds() {return walkingTimeInSeconds; }

    public LocationDetails toLocationDetails(ServiceType serviceType) {
        GeoPosition geoPosition = new GeoPosition(getLatitude(), getLongitude());
        String locationDescription = getDescription();
        String locationName = getStreetAddress();

        String directions = getDirections();

        //without an address, the description is used as the location name
        if (TextHelper.isEmpty(locationName)) {
            // Example: with no address and a description of "Level 2, bay 14", the name becomes
            // "Level 2, bay 14" and the description becomes empty.
            locationName = locationDescription;
            locationDescription = "";
        }

        // A null description that was moved into the name becomes an empty string here, and so do
        // null directions. When an address exists, the description is passed through as read.
        return new LocationDetails.Builder()
                .locationId(getId())
                .position(geoPosition)
                .locationDescription(locationDescription)
                .privateDirections(directions ==  null ? "" : directions)
                .locationName(locationName == null ? "" : locationName)
                .isInCommunications(isInCommunications())
                .serviceType(serviceType)
                .create();
    }
}
