/*
 * Holds the problem-report screen state: an optional attached image file plus thumbnail and
 * loading flags.
 */
package com.dranoza.dranoza.ui.book.trips.report

import java.io.File

data class ReportProblemViewState(
    val showThumbnail: Boolean,
    val imageFile: File?,
    val showLoading: Boolean
)
