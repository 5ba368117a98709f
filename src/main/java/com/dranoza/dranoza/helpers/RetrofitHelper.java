/*
 * Tells Retrofit 1 network failures apart from other errors, for either a RetrofitError or any
 * Throwable.
 */
package com.dranoza.dranoza.helpers;

import retrofit.RetrofitError;

public class RetrofitHelper {

    private RetrofitHelper() {
        // no instantiation
    }

    public static boolean isNetworkError(RetrofitError error) {
        return error.getKind() == RetrofitError.Kind.NETWORK;
    }

    public static boolean isRetrofitNetworkError(Throwable throwable) {
        // The instanceof test runs first, so any other Throwable, null included, gives false
        // without reaching the cast.
        return throwable instanceof RetrofitError && isNetworkError((RetrofitError)throwable);
    }
}
