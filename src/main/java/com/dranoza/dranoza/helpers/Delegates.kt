/*
 * Builds a property delegate that stores a value and calls a callback after each assignment.
 */
package com.dranoza.dranoza.helpers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <T> observable(initial: T, crossinline onChange: (T) -> Unit) =
    object : ReadWriteProperty<Any?, T> {
        private var value = initial

        override fun getValue(thisRef: Any?, property: KProperty<*>) = value
        // The callback runs on every set, even when the new value equals the old one.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onChange(value)
        }
    }
