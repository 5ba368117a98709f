/*
 * Builds Gson instances that read and write Joda-Time DateTime, LocalTime and LocalDate values
 * through custom adapters. gson() registers one adapter per type on a fresh GsonBuilder, so each
 * call returns a new, separate Gson. Each adapter writes the value's toString() form and parses
 * input with its own rule.
 */
package com.dranoza.dranoza.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

public class GsonFactory {

    public static final String ERRORS = "errors";
    public static final String MESSAGE = "message";

    private GsonFactory() {
    }

    public static Gson gson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
        gsonBuilder.registerTypeAdapter(LocalTime.class, new LocalTimeAdapter());
        gsonBuilder.registerTypeAdapter(LocalDate.class, new LocalDateAdapter());
        return gsonBuilder.create();
    }

    static class LocalDateAdapter implements JsonDeserializer<LocalDate>, JsonSerializer<LocalDate> {

        @Override
        public JsonElement serialize(LocalDate json, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(json.toString());
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonPrimitive throws IllegalStateException when the element is not a primitive,
            // such as an object or an array.
            String jsonAsString = json.getAsJsonPrimitive().getAsString();
            // Accepts only a four-digit year, a month and a day separated by hyphens; for other
            // text, Joda throws IllegalArgumentException.
            return DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(jsonAsString);
        }
    }

    private static class LocalTimeAdapter implements JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

        @Override
        public JsonElement serialize(LocalTime json, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(json.toString());
        }

        @Override
        public LocalTime deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
            String jsonAsString = json.getAsJsonPrimitive().getAsString();
            // Reads a four-digit 24-hour time without a colon, e.g. "0930" as 09:30.
            return DateTimeFormat.forPattern("HHmm").parseLocalTime(jsonAsString);
        }
    }

    static class DateTimeAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime json, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(json.toString());
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
            // A string ending in Z is read by the DateTime constructor and placed in UTC.
            if (doesNotHaveOffset(json)) return new DateTime(json.getAsJsonPrimitive()
                    .getAsString(), DateTimeZone.UTC);

            // Any other string is parsed with its own offset kept as the zone, so a +02:00 suffix
            // stays +02:00 and is not converted to the device zone.
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(json
                    .getAsJsonPrimitive().getAsString());
        }

        private boolean doesNotHaveOffset(JsonElement json) {
            // Only the last character is checked.
            return json.getAsString().endsWith("Z");
        }
    }
}
