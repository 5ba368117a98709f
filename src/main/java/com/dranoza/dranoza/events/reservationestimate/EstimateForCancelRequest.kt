/*
 * Immutable, Serializable value holding a non-null reservation id and a UUID.
 */
package com.dranoza.dranoza.events.reservationestimate

import java.io.Serializable
import java.util.UUID

data class EstimateForCancelRequest(val reservationId: String, val uuid: UUID) : Serializable
