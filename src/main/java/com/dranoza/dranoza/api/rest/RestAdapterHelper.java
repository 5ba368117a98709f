/*
 * Builds the Retrofit RestService once per singleton helper. The adapter gets a 10 MiB OkHttp disk
 * cache in the app cache directory, Gson conversion, optional executors from the base class hooks,
 * and an interceptor that stamps session, user agent and locale headers on each request. The graph
 * must fill the injected fields before getService is called, since createBuilder reads url,
 * context, okHttpClient and loggingHelper.
 */
package com.dranoza.dranoza.api.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.retrofit.RetrofitInstrumentation;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.helpers.GsonFactory;
import com.dranoza.dranoza.helpers.LocaleHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.shared.annotations.ForCoreApiBaseUrl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@Singleton
public class RestAdapterHelper extends BaseRestAdapterHelper {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound passed to the OkHttp Cache.
     */
    private static final int SIZE_OF_CACHE = 10 * 1024 * 1024;

    private static Set<WeakReference<RestService>> restServices = new HashSet<>();

    @Inject
    @ForCoreApiBaseUrl
    String url;

    @Inject
    @ForApplication
    Context context;

    @Inject
    UserAgentFactory userAgentFactory;

    @Inject
    LoggingHelper loggingHelper;

    @Inject
    OkHttpClient okHttpClient;

    @Inject
    SessionManager sessionManager;

    /**
     * Evaluated for every request, so the token, session id, user agent and locale are read at
     * send time, and changes after login apply without rebuilding the service.
     */
    final RequestInterceptor requestInterceptor = requestFacade -> {
        requestFacade.addHeader("X-User-Session", RestAdapterHelper.this.sessionManager.getLegacyToken());
        requestFacade.addHeader("User-Agent", userAgentFactory.getUserAgent());
        requestFacade.addHeader("Accept-Language", LocaleHelper.formatDefaultLocale());
        requestFacade.addHeader("session-id", sessionManager.getSessionId());
    };

    private RestService service;

    public RestService getService() {
        // The first call builds the adapter and the proxy; later calls return the same instance,
        // so the cache and interceptor are set up once.
        if (service == null) {
            service = createBuilder(url).build().create(RestService.class);
            // save refference of every created service in weak refference list
            final WeakReference<RestService> serviceReference = new WeakReference<RestService>(service);
            restServices.add(serviceReference);
        }
        return service;
    }

    protected RestAdapter.Builder createBuilder(String baseUrl) {
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        Gson gson = GsonFactory.gson();
        // Reading the cache directory or creating the cache can fail; the exception is only
        // logged, and the adapter is still built without the new cache.
        try {
            File cacheDir = context.getCacheDir();
            Cache cache = new Cache(cacheDir, SIZE_OF_CACHE);
            okHttpClient.setCache(cache);
        } catch (Exception e) {
            loggingHelper.logException(e);
        }

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl);

        Client okClient = new OkClient(okHttpClient);
        if (builder instanceof RestAdapter.Builder) {
            builder = RetrofitInstrumentation.setClient((RestAdapter.Builder) builder, okClient);
        } else {
            builder.setClient(okClient);
        }
        builder.setLogLevel(logLevel)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(requestInterceptor);

        // Executors change only when a subclass returns a non-null HTTP executor; otherwise
        // Retrofit keeps its defaults and the callback executor hook is ignored.
        final ExecutorService httpExecutor = getHttpExecutor();
        final ExecutorService callbackExecutor = getCallbackExecutor();
        if (httpExecutor != null) {
            builder.setExecutors(httpExecutor, callbackExecutor);
        }
        return builder;
    }
}
