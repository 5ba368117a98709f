/*
 * Lists service types, each with a name for tracking and an optional comma-separated feature
 * string for searches.
 */
package com.dranoza.dranoza.model

enum class ServiceType(val trackableName: String, val featuresForSearch: String?) {
    ROUND_TRIP("Round Trip", "prereservable"),
    ONE_WAY("One Way", "unlimitedExtensions,parkingRequired"),
    /**
     * These two carry no search features.
     */
    ONE_WAY_AS_RT("One Way as RT", null),
    FLOATING("Flex", "openEnded"),
    UNSPECIFIED("Unspecified", null);

    class InvalidServiceTypeException : RuntimeException("Invalid service type")
}
