/*
 * Time comparison helpers. isBetween is half-open, so 10:00 counts within 10:00–11:00 but 11:00
 * does not.
 */
package com.dranoza.dranoza.model

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

private fun LocalDateTime.isOnOrAfter(dateTime: LocalDateTime) = this.isEqual(dateTime) || this.isAfter(dateTime)
private fun DateTime.isOnOrAfter(dateTime: DateTime) = this.isEqual(dateTime) || this.isAfter(dateTime)
fun LocalDateTime.isBetween(startTime: LocalDateTime, endTime: LocalDateTime) = this.isOnOrAfter(startTime) and this.isBefore(endTime)
