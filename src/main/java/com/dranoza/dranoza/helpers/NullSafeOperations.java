/*
 * Static helpers that apply a function only when its first argument is non-null; otherwise they
 * return null or a given default without calling the function.
 */
package com.dranoza.dranoza.helpers;

import java8.util.function.BiFunction;
import java8.util.function.Function;

public class NullSafeOperations {

    private NullSafeOperations() { }

    public static <T, R> R nullSafe(T nullable, Function<T, R> operation) {
        return nullSafeImpl(nullable, operation, null);
    }

    /**
     * The second argument is passed through unchecked, so only the first one guards the call.
     */
    public static <T, U, R> R nullSafe(T nullable, U other, BiFunction<T, U, R> operation, R defaultValue) {
        return (nullable != null) ? operation.apply(nullable, other) : defaultValue;
    }

    private static <T, R> R nullSafeImpl(T nullable, Function<T, R> operation, R defaultValue) {
        return (nullable != null) ? operation.apply(nullable) : defaultValue;
    }
}
