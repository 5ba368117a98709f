package com.dranoza.dranoza.model

import java.io.Serializable

/**
 * A pair of bounds, e.g. the start and end of a time window.
 */
data class Range<T>(val start: T, val end: T) : Serializable
