/*
 * Bundle keys shared by newInstance and onCreate of ReservationActionFailedDialog.
 */
@file:JvmName("ReservationActionFailedDialogKt")

package com.dranoza.dranoza.ui.book.availability

const val BUNDLE_TITLE = "BUNDLE_TITLE"
const val BUNDLE_MESSAGE = "BUNDLE_MESSAGE"
