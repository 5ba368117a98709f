/*
 * Builds and caches a Retrofit service proxy for the bridge API on the injected OkHttpClient and
 * base URL. A request interceptor created in the constructor adds common headers to each call.
 * getService builds the proxy through createBuilder on its first call and returns the same
 * instance afterwards. createBuilder also uses executors from BaseRestAdapterHelper when one is
 * provided.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.api.rest.BaseRestAdapterHelper;
import com.dranoza.dranoza.helpers.GsonFactory;
import com.dranoza.dranoza.helpers.LocaleHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;
import com.dranoza.dranoza.shared.annotations.ForBridgeBaseUrl;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@Singleton
public class BridgeRestAdapterHelper extends BaseRestAdapterHelper {

    private final OkHttpClient okHttpClient;
    private final String url;
    final RequestInterceptor requestInterceptor;
    private BridgeRestService service;


    @Inject
    public BridgeRestAdapterHelper(final UserAgentFactory userAgentFactory,
                                   OkHttpClient httpClient,
                                   final SessionManager sessionManager,
                                   @ForBridgeBaseUrl String url) {
        this.okHttpClient = httpClient;
        this.url = url;
        // The header values are read inside the lambda, which Retrofit runs for each request, so a
        // changed session or authorization value takes effect on the next call without rebuilding
        // the service.
        this.requestInterceptor = facade -> {
            facade.addHeader("User-Agent", userAgentFactory.getUserAgent());
            facade.addHeader("Accept-Language", LocaleHelper.formatDefaultLocale());
            facade.addHeader("Authorization", sessionManager.getAuthorizationHeader());
            facade.addHeader("session-id", sessionManager.getSessionId());
        };
    }

    public BridgeRestService getService() {
        // The first call fixes the URL, client and interceptor for the service. Later calls reuse
        // that proxy and never rebuild it.
        if (service == null) {
            service = createBuilder(url).build().create(BridgeRestService.class);
        }

        return service;
    }

    private RestAdapter.Builder createBuilder(String url) {
        // Logging is fixed at NONE, so request and response bodies are never logged by Retrofit
        // here.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        // The same Gson instance both serializes @Body objects and parses responses for every
        // endpoint of the service.
        Gson gson = GsonFactory.gson();

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(logLevel)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(requestInterceptor);

        ExecutorService httpExecutor = getHttpExecutor();
        ExecutorService callbackExecutor = getCallbackExecutor();

        // Executors are replaced only when getHttpExecutor returns non-null. Otherwise Retrofit
        // keeps its default executors, and the callback executor is ignored as well.
        if (httpExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }

        return builder;
    }
}
