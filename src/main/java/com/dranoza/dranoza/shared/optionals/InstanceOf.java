/*
 * Wraps an object so callers can view it as a given type: as returns an Optional holding the cast
 * object, or empty when it isn't an instance, which includes null.
 */
package com.dranoza.dranoza.shared.optionals;

import java8.util.Optional;

public class InstanceOf {

    private final Object object;

    private InstanceOf(Object object) {
        this.object = object;
    }

    public static InstanceOf get(Object object) {
        return new InstanceOf(object);
    }

    public <T> Optional<T> as(Class<T> type) {
        if (type.isInstance(object)) return Optional.of((T) object);
        return Optional.empty();
    }
}
