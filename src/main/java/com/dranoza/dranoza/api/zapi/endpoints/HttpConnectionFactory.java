/*
 * Opens HttpURLConnections through the shared OkHttpClient, wrapped by New Relic's OkHttp2
 * instrumentation, and sets the user agent plus, when the auth session is valid, the session token
 * as request properties. The returned connection is not yet connected, so callers can still set
 * the method, headers and body.
 */
package com.dranoza.dranoza.api.zapi.endpoints;

import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpConnectionFactory {

    private static final String X_USER_SESSION = "X-User-Session";

    @Inject
    OkHttpClient okHttpClient;

    @Inject
    UserAgentFactory userAgentFactory;

    @Inject
    SessionManager sessionManager;

    HttpURLConnection createConnection(URL url) {
        OkUrlFactory okUrlFactory = new OkUrlFactory(okHttpClient);
        HttpURLConnection connection = okUrlFactory instanceof OkUrlFactory ? OkHttp2Instrumentation.open((OkUrlFactory) okUrlFactory, url) : okUrlFactory.open(url);
        // Unlike the Retrofit interceptor, this omits the session header when the session is not
        // valid.
        if (sessionManager.isAuthSessionValid()) {
            connection.setRequestProperty(X_USER_SESSION, sessionManager.getLegacyToken());
        }
        connection.setRequestProperty("User-Agent", userAgentFactory.getUserAgent());
        return connection;
    }
}
