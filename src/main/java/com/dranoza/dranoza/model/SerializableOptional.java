package com.dranoza.dranoza.model;

import java.io.Serializable;

import java8.util.Optional;

public class SerializableOptional<T extends Serializable> implements Serializable {

    private final T value;

    /**
     * Public and accepts null, so new SerializableOptional<>(null) equals absent().
     */
    public SerializableOptional(final T value) {
        this.value = value;
    }

    public static <T extends Serializable> SerializableOptional<T> from(final T value) {
        return new SerializableOptional<>(value);
    }

    public static <T extends Serializable> SerializableOptional<T> absent() {
        return new SerializableOptional<>(null);
    }

    @Override
    public String toString() {
        return isPresent() ? value.toString() : "absent";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SerializableOptional<?> that = (SerializableOptional<?>) o;

        // Two absent values are equal; otherwise the values are compared with equals, and the
        // classes must match exactly.
        return !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    public boolean isPresent() { return value != null; }

    /**
     * Same as isPresent; both aliases exist as alternate spellings.
     */
    public boolean isNotAbsent() { return isPresent(); }

    public boolean arePresent() { return isPresent(); }

    /**
     * Returns null when absent instead of throwing, so check isPresent first.
     */
    public T get() { return value; }

    public Optional<T> toOptional() { return Optional.ofNullable(value); }

}
