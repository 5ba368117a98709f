/*
 * Event reporting a failed authentication with its LoginError and an optional reason; the
 * one-argument constructor leaves the reason null.
 */
package com.dranoza.dranoza.events.authentication

import com.dranoza.dranoza.api.providers.authentication.LoginError

class AuthenticateUserFailedEvent(val loginError: LoginError, val reason: String?) {
    constructor(loginError: LoginError) : this(loginError, null)
}
