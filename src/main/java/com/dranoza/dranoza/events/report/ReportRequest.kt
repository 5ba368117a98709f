/*
 * Bundles the vehicle, reservation, report type, notes and attached image files of one report.
 */
package com.dranoza.dranoza.events.report

import com.dranoza.dranoza.ui.book.trips.report.ReportType
import java.io.File

data class ReportRequest(val vehicleId: String, val notes: String, val reservationId: String, val reportType: ReportType,
                         val imageFiles: List<File>)
