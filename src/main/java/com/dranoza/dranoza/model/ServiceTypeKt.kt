/*
 * Maps feature strings back to service types, where unknown features become UNSPECIFIED and the
 * list form drops them.
 */
@file:JvmName("ServiceTypeKt")

package com.dranoza.dranoza.model

fun serviceTypeFromFeature(feature: String): ServiceType = when (feature) {
    "prereservable", "unlimitedExtensions" -> ServiceType.ROUND_TRIP
    "parkingRequired" -> ServiceType.ONE_WAY
    "openEnded" -> ServiceType.FLOATING
    else -> ServiceType.UNSPECIFIED
}

/**
 * Returns an empty list for null input and keeps duplicates, so [prereservable,
 * unlimitedExtensions, foo] gives [ROUND_TRIP, ROUND_TRIP].
 */
fun serviceTypesFromFeatures(list: List<String>?) = list?.asSequence()
        ?.map { serviceTypeFromFeature(it) }
        ?.filter { it != ServiceType.UNSPECIFIED }
        ?.toList() ?: emptyList()
