/*
 * A driver response is either a success holding a Driver or a failure holding a reason.
 */
package com.dranoza.dranoza.events.driver

import com.dranoza.dranoza.model.Driver

sealed class DriverResponse {
    class DriverSuccess(val driver: Driver) : DriverResponse()
    class DriverFailure(val reason: String) : DriverResponse()
}
