/*
 * Declares the HTTP endpoints of the bridge API, plus the OAuth token endpoints under idp, for
 * Retrofit to implement. Each method returns an rx Observable that emits the response body
 * converted by the Gson converter of BridgeRestAdapterHelper. Paths are relative to the base URL
 * that helper is given, and its interceptor adds the common headers to every call here. In this
 * Retrofit version a null @Query value is left out of the URL. Boxed parameters can therefore be
 * omitted by passing null, while primitive float coordinates are always sent.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface BridgeRestService {

    @PUT("/bridge/billingInfo/{accountId}")
    Observable<ApiBillingInfoUpdateResponse> updateBillingInfo(@Path("accountId") String accountId,
                                                               @Body ApiBillingInfoUpdateRequestBody apiBillingInfoUpdateRequestBody);

    @POST("/bridge/ticketing")
    Observable<ApiResult> createTicket(@Body ApiTicketRequest ticket);

    /**
     * Sends the same search-id header as searchForReservables, so a booking can carry the id used
     * for the search that produced it.
     */
    @POST("/bridge/book")
    Observable<ApiTrip> createReservation(@Header("search-id") String searchId, @Body ApiReservationRequestBody createReservationRequestApiObject);

    /**
     * Joda time values become query text through their string form. A call with flexible and both
     * padding values null sends only the other, non-null parameters.
     */
    @GET("/bridge/reservable")
    Observable<List<ApiLocation>> searchForReservables(@Header("search-id") String searchId,
                                                       @Query("lat") float lat,
                                                       @Query("lng") float lng,
                                                       @Query("start_time") LocalDateTime startTime,
                                                       @Query("end_time") LocalDateTime endTime,
                                                       @Query("accountId") String accountId,
                                                       @Query("modelId") String modelId,
                                                       @Query("typeId") String typeId,
                                                       @Query("flexible") Boolean flexible,
                                                       @Query("features") String features,
                                                       @Query("addressString") String addressString,
                                                       @Query("availabilityPaddingBefore") Integer availabilityPaddingBefore,
                                                       @Query("availabilityPaddingAfter") Integer availabilityPaddingAfter);

    @GET("/bridge/reservations")
    Observable<List<ApiTrip>> getAllTrips();

    @GET("/bridge/reservations/drive")
    Observable<List<ApiTrip>> getCurrentTrip();

    @GET("/bridge/minimumSupportedApp")
    Observable<ApiSupportedVersion> getSupportedVersion();

    /**
     * The argument fills the {id} segment, and the detail arrives wrapped in a list.
     */
    @GET("/bridge/reservations/{id}")
    Observable<List<ApiTrip>> getTripDetail(@Path("id") String accountId);

    @PUT("/bridge/reservations/{id}")
    Observable<ApiTrip> updateReservation(@Path("id") String accountId,
                                          @Body ApiReservationUpdateBody updateReservationRequestApiObject);

    /**
     * A Void observable means no response body is converted; success is signalled by the call
     * completing.
     */
    @DELETE("/bridge/book/{id}")
    Observable<Void> cancelReservation(@Path("id") String id);

    /**
     * Unlike searchForReservables, these times are DateTime values, so their query text includes a
     * time zone offset.
     */
    @GET("/bridge/vehicle/{vehicleId}/availability")
    Observable<ApiVehicleAvailability> getVehicleAvailability(@Path("vehicleId") String vehicleId,
                                                              @Query("startTime") DateTime startTime,
                                                              @Query("endTime") DateTime endTime,
                                                              @Query("availabilityPaddingBefore") Integer availabilityPaddingBefore,
                                                              @Query("availabilityPaddingAfter") Integer availabilityPaddingAfter);

    @GET("/bridge/reservations/{id}/penaltyForUpdate")
    Observable<ApiPenalty> getPenaltyForUpdate(@Path("id") String accountId,
                                               @Query("startTime") DateTime startTime,
                                               @Query("endTime") DateTime endTime);

    @GET("/bridge/reservations/{id}/penaltyForCancel")
    Observable<ApiPenalty> getPenaltyForCancel(@Path("id") String accountId);

    /**
     * lat and lng are boxed here, so either can be null and dropped from the query.
     */
    @GET("/bridge/dropoff_locations")
    Observable<List<ApiLocation>> getOneWayDropOffLocations(@Query("lat") Float lat,
                                               @Query("lng") Float lng,
                                               @Query("accountId") String accountId,
                                               @Query("locationId") String locationId);

    /**
     * getEstimate is overloaded. This form prices an existing reservation by its id, while the
     * form below targets the generic estimate path and adds a poolId.
     */
    @GET("/bridge/reservations/{reservationId}/estimate")
    Observable<List<ApiEstimate>> getEstimate(@Path("reservationId") String id,
                                              @Query("startTime") DateTime startTime,
                                              @Query("endTime") DateTime endTime,
                                              @Query("accountId") String accountId);

    @GET("/bridge/reservations/estimate")
    Observable<List<ApiEstimate>> getEstimate(@Query("startTime") DateTime startTime,
                                              @Query("endTime") DateTime endTime,
                                              @Query("accountId") String accountId,
                                              @Query("poolId") String accountPoolId);

    @GET("/bridge/reservations/{reservationId}/estimateForCancel")
    Observable<List<ApiEstimate>> getEstimateForCancel(@Path("reservationId") String id);

    @GET("/bridge/community/homezone")
    Observable<ApiHomeZone> getCommunityHomezone(@Query("lat") float lat,
                                                 @Query("lng") float lng);

    /**
     * The static version header is added alongside the interceptor headers, so only this call asks
     * for version 2 of the parking rules.
     */
    @Headers("version: 2")
    @GET("/bridge/parkingRules")
    Observable<ApiParkingRules> getParkingRules();

    /**
     * The lock, unlock, honk, start and end calls share one request body type. Each fills {id}
     * from its token argument, and startRide alone returns a different response type.
     */
    @POST("/bridge/reservation/{id}/unlock")
    Observable<CellularVehicleActionResponse> unlockVehicle(@Path("id") String token, @Body CellularVehicleActionsRequest cellularVehicleActionsBody);

    @POST("/bridge/reservation/{id}/lock")
    Observable<CellularVehicleActionResponse> lockVehicle(@Path("id") String token, @Body CellularVehicleActionsRequest cellularVehicleActionsBody);

    @POST("/bridge/reservation/{id}/honk")
    Observable<CellularVehicleActionResponse> honkVehicle(@Path("id") String token, @Body CellularVehicleActionsRequest cellularVehicleActionsBody);

    @POST("/bridge/reservation/{id}/start")
    Observable<ApiReservationStartResponse> startRide(@Path("id") String token, @Body CellularVehicleActionsRequest cellularVehicleActionsBody);

    @POST("/bridge/reservation/{id}/end")
    Observable<CellularVehicleActionResponse> endRide(@Path("id") String token, @Body CellularVehicleActionsRequest cellularVehicleActionsBody);

    @POST("/bridge/device/register")
    Observable<ApiRegisterDeviceResponse> registerDevice(@Body ApiRegisterDeviceRequest apiRegisterDeviceRequest);

    @GET("/bridge/driver")
    Observable<ApiDriver> getDriver();

    @GET("/bridge/availableFeatures")
    Observable<ApiFeatures> getFeatures(@Query("lat") float latitude, @Query("lng") float longitude);

    @GET("/bridge/vehicleTypes")
    Observable<ApiVehicleTypes> getVehicleTypes(@Query("lat") Float lat, @Query("lng") Float lng);

    @GET("/bridge/vehicleModels")
    Observable<ApiModels> getModels(@Query("lat") Float lat, @Query("lng") Float lng);

    /**
     * The JsonElement is serialized as given, so the caller decides the exact JSON shape of the
     * agreement body.
     */
    @POST("/bridge/driver/acceptAgreement")
    Observable<Void> postAgreement(@Body JsonElement agreementId);

    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field instead of a JSON body.
     * The interceptor headers still apply because this runs on the same adapter.
     */
    @FormUrlEncoded
    @POST("/idp/oauth/token")
    Observable<ApiAuthSession> authenticate(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/idp/oauth/token/revoke")
    Observable<Void> revoke(@FieldMap Map<String, String> body);

    /**
     * Sent as a multipart request with a single part named "image". The TypedFile supplies both
     * the file contents and its MIME type.
     */
    @Multipart
    @POST("/bridge/images")
    Observable<ApiImageLocationResponse> uploadImage(@Part("image") TypedFile image);
}
