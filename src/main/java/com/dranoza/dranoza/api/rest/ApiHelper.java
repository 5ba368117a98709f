/*
 * Static helpers that convert between API timestamp strings and Joda types, all using the ISO
 * pattern yyyy-MM-dd'T'HH:mm:ssZZ with no milliseconds; the parse methods throw
 * IllegalArgumentException on malformed text.
 */
package com.dranoza.dranoza.api.rest;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

public class ApiHelper {

    private ApiHelper() {
    }

    public static Instant parseApiDateTime(String dateTime){
        return Instant.parse(dateTime, ISODateTimeFormat.dateTimeNoMillis());
    }

    /**
     * The local time is placed in timeZone, so 10:00 in a +02:00 zone prints ending in
     * T10:00:00+02:00.
     */
    public static String getISOFormatTime(LocalDateTime time, DateTimeZone timeZone) {
        return time.toDateTime(timeZone).toString(ISODateTimeFormat.dateTimeNoMillis());
    }

    public static LocalDateTime parseLocalDateTime(String dateTime){
        return LocalDateTime.parse(dateTime, ISODateTimeFormat.dateTimeNoMillis());
    }
}
