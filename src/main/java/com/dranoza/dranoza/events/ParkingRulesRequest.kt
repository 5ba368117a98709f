package com.dranoza.dranoza.events

/**
 * A request to list parking rules.
 */
class ParkingRulesRequest
