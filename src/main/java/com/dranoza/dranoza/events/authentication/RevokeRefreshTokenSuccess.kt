/*
 * Event marking a successful refresh-token revocation; it carries no data.
 */
package com.dranoza.dranoza.events.authentication

class RevokeRefreshTokenSuccess
