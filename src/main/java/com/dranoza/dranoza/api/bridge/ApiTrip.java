/*
 * Converts a JSON trip into a Trip model. toModel validates the required fields and any Bluetooth
 * data first, then converts each nested part, substituting empty or placeholder values for most
 * optional ones. Invoice and order failures are logged through the LoggingHelper and replaced by
 * empty results. Other conversions that declare InvalidInstantiationException let it propagate.
 * The vehicle's availability comes from getAvailability, built from the current time in the
 * default time zone.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.model.CostItem;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.HomeZone;
import com.dranoza.dranoza.model.Order;
import com.dranoza.dranoza.model.Ride;
import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.model.VehicleAvailability;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ApiTrip {

    private static final int HALF_HOURS_IN_A_DAY = 48;

    @SerializedName("id")
    String id;

    @SerializedName("status")
    String status;

    @SerializedName("vehicle")
    ApiVehicle apiVehicle;

    @SerializedName("startLocation")
    ApiLocation startApiLocation;

    @SerializedName("endLocation")
    ApiLocation endApiLocation;

    @SerializedName("expirationTime")
    DateTime holdExpirationTime;

    @SerializedName("startTime")
    DateTime startTime;

    @SerializedName("endTime")
    DateTime endTime;

    @SerializedName("cost")
    ApiCost cost;

    @SerializedName("bookingNotes")
    String memo;

    @SerializedName("invoices")
    List<ApiInvoice> invoices;

    @SerializedName("order")
    ApiOrder apiOrder;

    @SerializedName("features")
    List<String> features;

    @SerializedName("ride")
    ApiRide apiRide;

    @SerializedName("bluetooth")
    ApiBluetoothData apiBluetoothData;

    @SerializedName("homezone")
    ApiHomeZone apiHomeZone;

    // This field has no SerializedName. toModel sets it before the nested conversions that log
    // through it.
    private LoggingHelper loggingHelper;

    // Static and independent of any trip data; each call reads the clock anew.
    public static VehicleAvailability getAvailability()
            throws InvalidInstantiationException {
        DateTime dateTime = DateTime.now(DateTimeZone.getDefault());
        return VehicleAvailability.VehicleAvailabilities.createWholeDayAvailabilityFor(dateTime);
    }

    public Trip toModel(LoggingHelper loggingHelper) throws InvalidInstantiationException {
        // Validation runs before anything else. A trip missing its id, status, vehicle or start
        // location, or with bad Bluetooth data, produces no partial model.
        validate();
        this.loggingHelper = loggingHelper;

        Ride ride = createRide();

        List<CostItem> costItems;
        try {
            // One invalid invoice discards every cost item, not just its own, because the whole
            // list is replaced by an empty one.
            costItems = toCostItemList(this.invoices);
        } catch (InvalidInstantiationException e) {
            loggingHelper.logException(e);
            costItems = Collections.emptyList();
        }

        // toOrder does not throw the checked exception; it logs and returns Order.MISSING itself.
        Order order = this.apiOrder == null ? Order.MISSING : this.apiOrder.toOrder(this.loggingHelper);

        HomeZone homeZone = this.apiHomeZone == null? HomeZone.EMPTY_HOMEZONE : this.apiHomeZone.toModel();

        String tripId = this.id;
        Vehicle vehicle = this.apiVehicle.toVehicle(getAvailability());
        TripLocation startTripLocation = buildTripLocation(this.startApiLocation);
        // The end location is not validated and may be null, which buildTripLocation maps to
        // NO_LOCATION.
        TripLocation endTripLocation = buildTripLocation(this.endApiLocation);
        SerializableOptional<DateTime> holdExpirationTime = SerializableOptional.from(this.holdExpirationTime);
        SerializableOptional<DateTime> startTime = SerializableOptional.from(this.startTime);
        SerializableOptional<DateTime> endTime = SerializableOptional.from(this.endTime);
        Cost cost = this.cost == null? Cost.noCost(): this.cost.toModel();
        String memo = TextHelper.nullToEmpty(this.memo);
        String status = this.status;

        List<String> features = this.features == null ? new ArrayList<>(): this.features;

        String reservationKey = apiBluetoothData == null ? null :
                apiBluetoothData.getReservationKey();

        // The width of 16 is the same maximum length that validate enforces on the IMEI.
        String imei = apiBluetoothData == null ? null :
                TextHelper.zeroPadStart(apiBluetoothData.getCarImei(), 16);

        // reservationKey, imei and syncData are all null together when the trip has no Bluetooth
        // block.
        Trip.SyncData syncData = apiBluetoothData == null ? null : apiBluetoothData.toModel();

        return new Trip(tripId, vehicle, startTripLocation, endTripLocation, holdExpirationTime, startTime,
                endTime, cost, memo, costItems, order, status, features, ride, reservationKey,
                imei, syncData, homeZone);
    }

    private void validate() throws InvalidInstantiationException {

        new Validator(this)
                .checkForNullOrEmptyString(id, "id")
                .checkForNullOrEmptyString(status, "status")
                .checkForNull(apiVehicle, "vehicle")
                .checkForNull(startApiLocation, "startLocation");

        // The Bluetooth block is optional, but when it is present both the IMEI and the key are
        // required. The IMEI may be at most 16 characters, and the key must be a decimal integer
        // written as a string.
        if (apiBluetoothData != null) {
            new Validator(apiBluetoothData)
                    .checkForNullOrEmptyString(apiBluetoothData.getCarImei(), "imei")
                    .checkForStringNotExceedingLength(apiBluetoothData.getCarImei(), 16, "imei")
                    .checkForNullOrEmptyString(apiBluetoothData.getReservationKey(), "key")
                    .checkForDecimalIntegerAsString(apiBluetoothData.getReservationKey(), "key");
        }
    }

    private Ride createRide() throws InvalidInstantiationException {
        if (apiRide == null) {
            // A trip without a ride section gets the no-ride value instead of null.
            return Ride.Companion.getNoRide();
        }
        return apiRide.toModel();
    }

    private TripLocation buildTripLocation(ApiLocation apiLocation) throws InvalidInstantiationException {
        if (apiLocation == null) {
            return TripLocation.NO_LOCATION;
        }
        return new TripLocation.Builder()
                .id(apiLocation.getId() != null ? apiLocation.getId() : "")
                .position(new GeoPosition(apiLocation.getLatitude(), apiLocation.getLongitude()))
                .description(apiLocation.getDescription())
                .streetAddress(apiLocation.getStreetAddress())
                .directions(apiLocation.getDirections())
                .thumbnailUrls(apiLocation.getThumbnailUrls())
                .build();
    }

    private List<CostItem> toCostItemList(List<ApiInvoice> costItems) throws InvalidInstantiationException {
        List<CostItem> costItemList = new ArrayList<>();
        // A null invoices list yields an empty list. Any invoice that fails stops the loop, and
        // its exception reaches the catch in toModel.
        if (costItems != null) {
            for (ApiInvoice invoice : costItems) {
                costItemList.add(invoice.toCostItem());
            }
        }

        return costItemList;
    }

}
