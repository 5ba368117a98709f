/*
 * Return a collection's first element, or its first element matching a predicate, else the given
 * default.
 */
package com.dranoza.dranoza.helpers

fun <T> Collection<T>.firstOrElse(defaultValue: T): T {
    return if (isNotEmpty()) first() else defaultValue
}

fun <T> Collection<T>.firstOrElse(defaultValue: T, predicate: (T) -> Boolean): T {
    forEach { value ->
        if (predicate(value)) {
            return value
        }
    }
    return defaultValue
}
