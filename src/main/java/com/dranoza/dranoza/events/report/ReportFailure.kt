/*
 * Signals a report failure and carries a non-null reason for it.
 */
package com.dranoza.dranoza.events.report

data class ReportFailure(val reason: String)
