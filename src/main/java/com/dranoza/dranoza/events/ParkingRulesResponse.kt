package com.dranoza.dranoza.events

import com.dranoza.dranoza.model.ParkingRules

/**
 * A response to a request for parking rules.
 */
sealed class ParkingRulesResponse {

    class ParkingRulesSuccess(val parkingRules: ParkingRules) : ParkingRulesResponse()

    /**
     * Carries no reason, so receivers learn only that the request failed.
     */
    class ParkingRulesFailure : ParkingRulesResponse()
}
