/*
 * Stands in for the app's two REST servers on loopback: the bridge server (plain HTTP; the app's
 * api/bridge/BridgeRestService, OAuth under /idp) and the core server (HTTPS with the certificate in
 * standin-keystore.p12; the app's api/rest/RestService). Both answer from one in-memory Store.
 * Clients trust the core server through -Djavax.net.ssl.trustStore=<standin-truststore.p12>
 * -Djavax.net.ssl.trustStorePassword=standin.
 */
package com.dranoza.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    static final String PASSWORD = "standin";

    /** One of the two servers' endpoints: returns a JsonElement (200), a Reply, or null (204); throws Json.Fail to refuse. */
    interface Api {
        Object handle(Request request);
    }

    private final Store store = Store.load();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer bridge;
    private final HttpsServer core;
    private volatile boolean verbose;

    private StandInServer(int bridgePort, int corePort) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        bridge = HttpServer.create(new InetSocketAddress(loopback, bridgePort), 0);
        core = HttpsServer.create(new InetSocketAddress(loopback, corePort), 0);
        core.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        BridgeApi bridgeApi = new BridgeApi(store, "http://localhost:" + bridge.getAddress().getPort());
        CoreApi coreApi = new CoreApi(store, bridgeApi);
        bridge.createContext("/", exchange -> serve(exchange, bridgeApi));
        core.createContext("/", exchange -> serve(exchange, coreApi));
        bridge.setExecutor(executor);
        core.setExecutor(executor);
        bridge.start();
        core.start();
    }

    /** Starts both servers on loopback; a port of 0 takes a free one. */
    public static StandInServer start(int bridgePort, int corePort) {
        try {
            return new StandInServer(bridgePort, corePort);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /** The bridge base URL as the app stores it, scheme included: http://localhost:port */
    public String bridgeUrl() {
        return "http://localhost:" + bridge.getAddress().getPort();
    }

    /** The core server as the app stores it, without scheme (the app puts https:// before it): localhost:port */
    public String coreHost() {
        return "localhost:" + core.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        bridge.stop(0);
        core.stop(0);
        executor.shutdownNow();
    }

    /** Runs on ports 8780 (bridge) and 8743 (core), or the two given, logging each request. */
    public static void main(String[] args) {
        int bridgePort = args.length > 0 ? Integer.parseInt(args[0]) : 8780;
        int corePort = args.length > 1 ? Integer.parseInt(args[1]) : 8743;
        StandInServer server = start(bridgePort, corePort);
        server.verbose = true;
        System.out.println("bridge: " + server.bridgeUrl());
        System.out.println("core:   https://" + server.coreHost());
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-keystore.p12")) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange, Api api) throws IOException {
        int status;
        byte[] body;
        String contentType = "application/json; charset=UTF-8";
        try {
            Request request = new Request(exchange);
            Object result;
            synchronized (store) {
                result = api.handle(request);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                body = reply.body;
                contentType = reply.contentType;
            } else if (result == null) {
                status = 204;
                body = null;
            } else {
                status = 200;
                body = Json.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Json.Fail fail) {
            status = fail.status;
            body = fail.body == null ? null : Json.GSON.toJson(fail.body).getBytes(StandardCharsets.UTF_8);
            if (status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"stand-in\"");
        } catch (RuntimeException e) {
            e.printStackTrace();
            Json.Fail fail = Json.fail(500, "Server error", "The stand-in server failed: " + e);
            status = 500;
            body = Json.GSON.toJson(fail.body).getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        if (body != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A non-JSON answer, or JSON with a status other than 200. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One HTTP request, read whole; driver is set once the caller's token is checked. */
    static final class Request {
        final String method, path;
        final Headers headers;
        final byte[] body;
        final Map<String, String> query;
        Store.Driver driver;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }

        /** The path's * segments when method and path fit the pattern, else null. */
        String[] match(String wantedMethod, String pattern) {
            if (!method.equalsIgnoreCase(wantedMethod)) return null;
            String[] want = pattern.split("/"), have = path.split("/");
            if (want.length != have.length) return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) params.add(decode(have[i]));
                else if (!want[i].equals(have[i])) return null;
            }
            return params.toArray(new String[0]);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** A query parameter, null when absent or empty. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Double number(String name, boolean required) {
            String v = q(name);
            if (v == null) {
                if (required) throw Json.fail(400, "Bad request", name + " is required");
                return null;
            }
            try {
                return Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw Json.fail(400, "Bad request", name + " is not a number: " + v);
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // refused below
            }
            throw Json.fail(400, "Bad request", "The body must be a JSON object");
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        private static Map<String, String> decodeForm(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) out.put(decode(pair), "");
                else out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw Json.fail(400, "Bad request", "Badly encoded text: " + s);
            }
        }
    }
}
