/*
 * Stands in for the JSON conventions of the app's REST servers, as the app's Gson reads them
 * (helpers/GsonFactory: no naming policy, keys as in the Api* classes' @SerializedName; DateTime as
 * ISO-8601 text with an offset; LocalDate as yyyy-MM-dd), the error bodies its providers parse
 * (JsonApiError list, ApiError key/message) and the encoded polylines of home zones.
 */
package com.dranoza.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.List;

final class Json {

    /** Null members are left out when written, as the app's Gson does. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final DateTimeFormatter OFFSET_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final SecureRandom RANDOM = new SecureRandom();

    private Json() {
    }

    /** An object from key/value pairs; values are JsonElements, strings, numbers, booleans or beans. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    /** A DateTime as the app reads it: local time in the zone with its offset, e.g. 2024-05-01T10:00:00-07:00. */
    static String time(Instant t, ZoneId zone) {
        return t == null ? null : OFFSET_TIME.format(t.atZone(zone));
    }

    /** Reads a Joda DateTime.toString() (with millis and offset, or Z); a '+' decoded to a space is put back. */
    static Instant instant(String text, String name) {
        if (text == null || text.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(text.trim().replace(' ', '+')).toInstant();
        } catch (DateTimeParseException e) {
            throw fail(400, "Bad request", name + " is not a date and time with an offset: " + text);
        }
    }

    /** Reads a Joda LocalDateTime.toString(), e.g. 2024-05-01T10:00:00.000. */
    static LocalDateTime local(String text, String name) {
        if (text == null || text.isEmpty()) return null;
        try {
            return LocalDateTime.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw fail(400, "Bad request", name + " is not a local date and time: " + text);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Upper-case hex of n random bytes, the form the app's hex checks accept. */
    static String hex(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * An error the app's providers can read: errors[0].detail for JsonApiSubscriber (with the
     * status that RegisterDeviceProvider and the invalid-token checks look at), message for the
     * ApiError read on a 500.
     */
    static Fail fail(int status, String title, String detail) {
        return new Fail(status, obj("errors", arr(java.util.Collections.singletonList(
                obj("status", status, "title", title, "detail", detail))),
                "key", title, "message", detail));
    }

    static Fail fail(int status, JsonElement body) {
        return new Fail(status, body);
    }

    /** The Google encoded-polyline text of a path of [lat, lng] points (what PolyUtil.decode reads). */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** A refusal: the HTTP status and the JSON body to send (no body when null). */
    static final class Fail extends RuntimeException {
        final int status;
        final transient JsonElement body;

        Fail(int status, JsonElement body) {
            super("HTTP " + status + (body == null ? "" : " " + body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }
}
