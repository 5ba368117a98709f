/*
 * A null string becomes an empty one, and other values pass through unchanged.
 */
package com.dranoza.dranoza.helpers

fun nullToEmpty(value: String?) = value ?: ""
