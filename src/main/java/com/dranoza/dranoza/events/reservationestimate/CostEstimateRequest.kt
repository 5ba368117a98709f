/*
 * Immutable, Serializable value holding a cost-estimate query's time span, account, pool, UUID and
 * optional reservation id; equality compares all six fields.
 */
package com.dranoza.dranoza.events.reservationestimate

import java.io.Serializable
import java.util.UUID

import org.joda.time.DateTime

data class CostEstimateRequest(
    val startTime: DateTime,
    val endTime: DateTime,
    val accountId: String,
    val poolId: String,
    val uuid: UUID,
    val reservationId: String?
) : Serializable
