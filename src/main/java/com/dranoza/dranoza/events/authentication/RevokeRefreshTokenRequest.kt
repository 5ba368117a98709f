/*
 * Event asking for the given refresh token string to be revoked.
 */
package com.dranoza.dranoza.events.authentication

class RevokeRefreshTokenRequest(val token: String)
