/*
 * Event signalling that revoking a refresh token failed, with a non-null reason.
 */
package com.dranoza.dranoza.events.authentication

class RevokeRefreshTokenFailure(val reason: String)
