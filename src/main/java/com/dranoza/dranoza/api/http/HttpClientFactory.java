/*
 * Builds the OkHttp client used for API calls and applies one timeout to both connecting and
 * reading: 60 seconds for a debug build, 30 seconds otherwise.
 */
package com.dranoza.dranoza.api.http;

import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.shared.FeatureSwitch;

import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    static final int DEBUG_TIMEOUT = 60 * 1000;
    static final int PRODUCTION_TIMEOUT = 30 * 1000;

    private HttpClientFactory() { }

    public static OkHttpClient createClient(FeatureSwitch featureSwitch) {
        OkHttpClient client = new OkHttpClient();
        // Production is the default value, and only a debug build raises it.
        int timeout = PRODUCTION_TIMEOUT;

        if (featureSwitch.isDebugBuild()) {
            timeout = DEBUG_TIMEOUT;
        }

        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);

        return client;
    }
}
