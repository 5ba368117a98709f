/*
 * Holds the current driver as a singleton registered on the Otto bus when it is built. A
 * DriverSuccess event stores its driver and a LogoutEvent clears it, so driver is null before the
 * first success and after logout.
 */
package com.dranoza.dranoza.shared

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.dranoza.dranoza.events.LogoutEvent
import com.dranoza.dranoza.events.driver.DriverResponse
import com.dranoza.dranoza.helpers.firstOrElse
import com.dranoza.dranoza.model.Driver
import com.dranoza.dranoza.model.UserAddress

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DriverManager @Inject constructor(bus: Bus) {

    var driver: Driver? = null
        private set

    init {
        bus.register(this)
    }

    /**
     * Returns EMPTY_USER_ADDRESS when there is no driver or no address list, and also passes it to
     * firstOrElse as the fallback.
     */
    fun getFirstAddress(): UserAddress = driver?.addresses?.firstOrElse(EMPTY_USER_ADDRESS) ?: EMPTY_USER_ADDRESS

    @Subscribe fun onLogout(logoutEvent: LogoutEvent) {
        resetDriver()
    }
    @Subscribe fun onDriverSuccess(event: DriverResponse.DriverSuccess) {driver = event.driver}

    private fun resetDriver() { driver = null }
}
