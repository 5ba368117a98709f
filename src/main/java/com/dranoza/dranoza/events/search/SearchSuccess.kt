/*
 * Pairs a search's returned locations with the request that produced them.
 */
package com.dranoza.dranoza.events.search

import com.dranoza.dranoza.model.Location
import com.dranoza.dranoza.model.ServiceType

class SearchSuccess(val locations: List<Location>, val searchRequest: SearchRequest) {
    /**
     * Computed once on first access; service types repeated across locations are dropped, keeping
     * first-seen order.
     */
    val serviceTypes: List<ServiceType> by lazy {
        locations.map { it.serviceTypes }.flatten().distinct().toList()
    }
}
