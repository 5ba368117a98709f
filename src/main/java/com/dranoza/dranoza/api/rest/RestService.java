/*
 * Retrofit declaration of two endpoints, each returning an Observable that sends its request on
 * subscription, with bodies and responses converted by Gson.
 */
package com.dranoza.dranoza.api.rest;

import com.dranoza.dranoza.api.core.bankauthorization.ApiBankAuthorizationRequest;
import com.dranoza.dranoza.api.core.bankauthorization.ApiBankAuthorizationResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface RestService {

    /**
     * The {id} segment is filled from locationId, while the size=hd query is fixed.
     */
    @GET("/api/3.0/locations/{id}/photos.json?size=hd")
    Observable<List<String>> getLocationPhotos(@Path("id") String locationId);

    @POST("/checkpoint/authorize")
    Observable<ApiBankAuthorizationResponse> authorizeBankAccount(@Body ApiBankAuthorizationRequest request);

}
