/*
 * Static string helpers that treat null and zero-length text alike as empty. They cover presence
 * checks, digit-only checks, left padding with zeros, wrapping in java8.util Optional and
 * null-to-empty conversion.
 */
package com.dranoza.dranoza.helpers;

import java8.util.Optional;
import java8.util.function.Predicate;
import java8.util.function.Predicates;

public class TextHelper {

    public static final String EM_DASH = "—";

    private TextHelper() { /* EMPTY */ }

    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence string) {
        return !isEmpty(string);
    }

    /**
     * Returns true when no arguments are passed; returns false as soon as any argument is null or
     * "".
     */
    public static boolean allFieldsPresent(String ... strings) {
        for (String string : strings) {
            if (isEmpty(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the same test as isNotEmpty(CharSequence) as a Predicate, for filtering streams or
     * optionals.
     */
    public static Predicate<String> isNotEmpty() {
        return Predicates.negate(TextHelper::isEmpty);
    }

    public static boolean isNumeric(String string) {
        // matches must cover the whole string, so "123" is true while "", "-1" and "12a" are
        // false.
        return string != null && string.matches("\\d+");
    }

    /**
     * Adds zeros on the left until desiredLength is reached: ("7", 3) gives "007". A string
     * already at or over the length, or any string when desiredLength is zero or negative, comes
     * back unchanged.
     */
    public static String zeroPadStart(String string, int desiredLength) {
        if (string == null) {
            return null;
        }

        if (string.length() >= desiredLength) {
            return string;
        }

        StringBuilder sb = new StringBuilder(desiredLength);
        for (int i = string.length(); i < desiredLength; ++i) {
            sb.append('0');
        }
        sb.append(string);

        return sb.toString();
    }

    public static Optional<String> toOptional(String value) {
        if (isEmpty(value)) {
            return Optional.empty();
        }
        else {
            return Optional.of(value);
        }
    }

    /**
     * 0 becomes "1". Integer.MAX_VALUE wraps around to "-2147483648".
     */
    public static String toOneBasedIndex(int index) {
        return Integer.toString(index + 1);
    }

    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }
        else {
            return value;
        }
    }

}
